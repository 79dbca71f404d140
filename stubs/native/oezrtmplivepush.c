/* Stand-in for the livepush library's native oezrtmplivepush (not served by any registry): the JNI
 * side of RtmpLivePushImpl. It connects over plain TCP to the host and port of the push URL and writes
 * each sample as a minimal frame (type 9 video / 8 audio, 4-byte length, 4-byte pts, payload, big-endian);
 * it speaks no RTMP. In stealth mode the payloads go out zeroed, so viewers see nothing of the screen. */
#include <jni.h>
#include <netdb.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/socket.h>
#include <unistd.h>

typedef struct {
	char url[1024];
	int fd;
	int stealth;
} Push;

static jfieldID contextField(JNIEnv *env, jobject thiz) {
	return (*env)->GetFieldID(env, (*env)->GetObjectClass(env, thiz), "m_nativeContext", "J");
}

static Push *getPush(JNIEnv *env, jobject thiz) {
	return (Push *) (intptr_t) (*env)->GetLongField(env, thiz, contextField(env, thiz));
}

JNIEXPORT void JNICALL Java_com_lanlabex_livepush_rtmp_RtmpLivePushImpl_nativeCreate(JNIEnv *env, jobject thiz) {
	Push *push = calloc(1, sizeof(Push));
	push->fd = -1;
	jmethodID set = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, thiz), "setNativeContext", "(J)V");
	(*env)->CallVoidMethod(env, thiz, set, (jlong) (intptr_t) push);
}

JNIEXPORT void JNICALL Java_com_lanlabex_livepush_rtmp_RtmpLivePushImpl_nativeInitialize(JNIEnv *env, jobject thiz, jobject opts) {
	Push *push = getPush(env, thiz);
	jfieldID urlField = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, opts), "url", "Ljava/lang/String;");
	jstring url = (jstring) (*env)->GetObjectField(env, opts, urlField);
	push->url[0] = 0;
	if (url != NULL) {
		const char *chars = (*env)->GetStringUTFChars(env, url, NULL);
		snprintf(push->url, sizeof(push->url), "%s", chars);
		(*env)->ReleaseStringUTFChars(env, url, chars);
	}
}

/* scheme://host[:port]/path; the port defaults to RTMP's 1935 */
JNIEXPORT jboolean JNICALL Java_com_lanlabex_livepush_rtmp_RtmpLivePushImpl_nativeStart(JNIEnv *env, jobject thiz) {
	Push *push = getPush(env, thiz);
	char host[256] = "", port[16] = "1935";
	const char *start = strstr(push->url, "://");
	start = start ? start + 3 : push->url;
	size_t len = strcspn(start, ":/");
	if (len == 0 || len >= sizeof(host)) {
		return JNI_FALSE;
	}
	memcpy(host, start, len);
	host[len] = 0;
	if (start[len] == ':') {
		snprintf(port, sizeof(port), "%.*s", (int) strcspn(start + len + 1, "/"), start + len + 1);
	}
	struct addrinfo hints = {0}, *res, *ai;
	hints.ai_socktype = SOCK_STREAM;
	if (getaddrinfo(host, port, &hints, &res) != 0) {
		return JNI_FALSE;
	}
	for (ai = res; ai != NULL && push->fd < 0; ai = ai->ai_next) {
		push->fd = socket(ai->ai_family, ai->ai_socktype, ai->ai_protocol);
		if (push->fd >= 0 && connect(push->fd, ai->ai_addr, ai->ai_addrlen) != 0) {
			close(push->fd);
			push->fd = -1;
		}
	}
	freeaddrinfo(res);
	return push->fd >= 0 ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT void JNICALL Java_com_lanlabex_livepush_rtmp_RtmpLivePushImpl_nativeStop(JNIEnv *env, jobject thiz) {
	Push *push = getPush(env, thiz);
	if (push->fd >= 0) {
		close(push->fd);
		push->fd = -1;
	}
}

static int sendAll(int fd, const unsigned char *data, size_t len) {
	while (len > 0) {
		ssize_t sent = send(fd, data, len, MSG_NOSIGNAL);
		if (sent <= 0) {
			return 0;
		}
		data += sent;
		len -= sent;
	}
	return 1;
}

static jboolean writeFrame(JNIEnv *env, jobject thiz, int type, jbyteArray buffer, jint len, jlong pts) {
	Push *push = getPush(env, thiz);
	if (push->fd < 0 || len < 0) {
		return JNI_FALSE;
	}
	unsigned char *frame = calloc(1, 9 + (size_t) len);
	frame[0] = type;
	for (int i = 0; i < 4; i++) {
		frame[1 + i] = (unsigned char) ((uint32_t) len >> (24 - 8 * i));
		frame[5 + i] = (unsigned char) ((uint32_t) pts >> (24 - 8 * i));
	}
	if (!push->stealth) {
		(*env)->GetByteArrayRegion(env, buffer, 0, len, (jbyte *) frame + 9);
	}
	int ok = sendAll(push->fd, frame, 9 + (size_t) len);
	free(frame);
	return ok ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_lanlabex_livepush_rtmp_RtmpLivePushImpl_nativeWriteVideo(JNIEnv *env, jobject thiz, jbyteArray buffer, jint len, jlong pts) {
	return writeFrame(env, thiz, 9, buffer, len, pts);
}

JNIEXPORT jboolean JNICALL Java_com_lanlabex_livepush_rtmp_RtmpLivePushImpl_nativeWriteAudio(JNIEnv *env, jobject thiz, jbyteArray buffer, jint len, jlong pts) {
	return writeFrame(env, thiz, 8, buffer, len, pts);
}

JNIEXPORT void JNICALL Java_com_lanlabex_livepush_rtmp_RtmpLivePushImpl_nativeSetStealthMode(JNIEnv *env, jobject thiz, jboolean stealth) {
	getPush(env, thiz)->stealth = stealth;
}

JNIEXPORT void JNICALL Java_com_lanlabex_livepush_rtmp_RtmpLivePushImpl_nativeRelease(JNIEnv *env, jobject thiz) {
	Push *push = getPush(env, thiz);
	if (push != NULL) {
		Java_com_lanlabex_livepush_rtmp_RtmpLivePushImpl_nativeStop(env, thiz);
		free(push);
		(*env)->SetLongField(env, thiz, contextField(env, thiz), 0);
	}
}
