/*
 * Tests the live push screen using a loopback TCP listener as the push target. setUp writes that
 * listener's address into the stored push URL. start builds the screen and answers its screen
 * capture request with a bundle carrying a binder. startPush then accepts the screen's connection
 * and wraps it for framed reads. The tests read pushed samples, send stealth and connectivity
 * broadcasts, and press back. They check, through services recorded by the application shadow,
 * that push errors go to the dialog service and its retry. The last tests cover a refused capture
 * and the camera preview buttons.
 */
package com.garvator.liverecorder.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.garvator.liverecorder.R;
import com.garvator.liverecorder.service.DialogService;
import com.garvator.liverecorder.util.PrefsUtil;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class LivingFragmentActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ServerSocket listener;
    private ActivityController<LivingFragmentActivity> controller;

    @Before
    public void setUp() throws IOException {
        // Port 0 picks a free port, the backlog is 1 and only loopback is bound, so just the
        // screen under test can connect.
        listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        // A screen that never connects makes accept time out after five seconds instead of hanging
        // the test.
        listener.setSoTimeout(5000);
        PrefsUtil.saveString(app, "rtmp", "rtmp://127.0.0.1:" + listener.getLocalPort() + "/live/1");
    }

    @After
    public void tearDown() throws IOException {
        // Tests that already destroyed the screen, such as the back test, are not taken through
        // the lifecycle twice.
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
        listener.close();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the live screen and answers its screen capture request. */
    private LivingFragmentActivity start(int result) {
        controller = Robolectric.buildActivity(LivingFragmentActivity.class).setup();
        LivingFragmentActivity activity = controller.get();
        // setup makes the screen start a capture request at once; that intent is taken and
        // answered with the given result code.
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        Bundle projection = new Bundle();
        projection.putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", new Binder());
        shadowOf(activity).receiveResult(capture, result, new Intent().putExtras(projection));
        idle();
        return activity;
    }

    private DataInputStream startPush() throws IOException {
        start(Activity.RESULT_OK);
        Socket push = listener.accept();
        push.setSoTimeout(5000);
        return new DataInputStream(push.getInputStream());
    }

    /** One sample as the push stand-in frames it: type, length, pts, payload. */
    private static byte[] sample(DataInputStream in) throws IOException {
        // Each frame is a type byte, an int payload length, an int pts, then exactly that many
        // payload bytes; type and pts are read and dropped.
        in.readByte();
        byte[] payload = new byte[in.readInt()];
        in.readInt();
        // readFully throws EOFException if the stream ends inside a payload, so a short frame
        // fails the test.
        in.readFully(payload);
        return payload;
    }

    /** Whether a sample with its payload zeroed (or not) comes within 20 samples. */
    private static boolean arrives(DataInputStream in, boolean zeroed) throws IOException {
        // Up to 20 samples are read, because samples queued before a broadcast took effect may
        // still arrive first.
        for (int i = 0; i < 20; i++) {
            // A zeroed payload decodes to NUL characters, which trim removes as they are below
            // U+0020, leaving an empty string.
            if (new String(sample(in)).trim().isEmpty() == zeroed) {
                return true;
            }
        }
        return false;
    }

    private static void assertClosed(DataInputStream in) throws IOException {
        try {
            // Reading to end of stream proves the screen closed the push; the socket's five-second
            // read timeout turns a still-open push into a failure.
            while (in.read() != -1) {
            }
        } catch (SocketTimeoutException e) {
            fail("push still open");
        }
    }

    private Intent nextDialog() {
        Intent intent;
        // Started services are consumed in order; ones other than the dialog service are skipped
        // and lost, and null means none is left.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (DialogService.class.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void grantedCapturePushesTheSamplesAndStealthHidesThem() throws IOException {
        DataInputStream in = startPush();
        assertEquals("video 0", new String(sample(in)));
        // A good push shows no dialog.
        assertNull(nextDialog());

        app.sendBroadcast(new Intent("ACTION_SELF_MODE_ON"));
        idle();
        assertTrue(arrives(in, true));
        app.sendBroadcast(new Intent("ACTION_SELF_MODE_OFF"));
        idle();
        assertTrue(arrives(in, false));
    }

    @Test
    public void backAndConfirmStopsThePush() throws IOException {
        DataInputStream in = startPush();
        // The back key asks for confirmation, and the dialog's cancel button is the one that makes
        // the screen finish here.
        controller.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        assertTrue(controller.get().isFinishing());
        // The push must be closed once the screen is destroyed.
        controller.pause().stop().destroy();
        assertClosed(in);
    }

    @Test
    public void pushErrorIsRetriedThroughTheDialogService() throws IOException {
        // With the listener closed the connection is refused, so the push fails right after
        // capture is granted.
        listener.close();
        start(Activity.RESULT_OK);
        Intent dialog = nextDialog();
        // A push error reaches the dialog service with dialog type 5.
        assertEquals(5, dialog.getIntExtra("DIALOG_TYPE", 0));

        Robolectric.buildService(DialogService.class, dialog).create().startCommand(0, 1);
        // Running the service with that intent and advancing 11 seconds of looper time must yield
        // a push retry broadcast and a further dialog start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "ACTION_PUSH_RETRY".equals(i.getAction())));
        assertNotNull(nextDialog());
    }

    @Test
    public void wifiLossStopsThePushAndShowsTheDialog() throws IOException {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // Wi-Fi is reported connected before start, so the later disconnect is a change the screen
        // can see.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        DataInputStream in = startPush();
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        // The screen only learns of the loss through this broadcast, after which it must close the
        // push and show dialog type 5.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertClosed(in);
        assertEquals(5, nextDialog().getIntExtra("DIALOG_TYPE", 0));
    }

    @Test
    public void refusedCaptureAsksAgainOrLeaves() {
        LivingFragmentActivity activity = start(Activity.RESULT_CANCELED);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // After a refused capture the dialog's cancel button dismisses it and asks for capture
        // again; a second refusal followed by ok finishes the screen.
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;

        shadowOf(activity).receiveResult(capture, Activity.RESULT_CANCELED, null);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cameraPreviewOpensSwitchesAndCloses() {
        // With two cameras, ids 0 and 1, 1 - opened is always the other one: if 0 opened first,
        // switching must open 1.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ShadowCamera.addCameraInfo(1, new Camera.CameraInfo());
        LivingFragmentActivity activity = start(Activity.RESULT_CANCELED);
        View switchButton = activity.findViewById(R.id.switchCameraBtn);
        activity.findViewById(R.id.openCameraBtn).performClick();
        int opened = ShadowCamera.getLastOpenedCameraId();
        assertEquals(View.VISIBLE, switchButton.getVisibility());

        switchButton.performClick();
        assertEquals(1 - opened, ShadowCamera.getLastOpenedCameraId());
        // Pressing the open button again closes the preview and hides the switch button.
        activity.findViewById(R.id.openCameraBtn).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.cameraPreview).getVisibility());
        assertEquals(View.GONE, switchButton.getVisibility());
    }
}
