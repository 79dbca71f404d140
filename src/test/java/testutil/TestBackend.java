package testutil;

import java.io.IOException;

import stubs.backend.Backend;

/**
 * The replacement backend (stubs.backend.Backend), started once per JVM on -Dbackend.port, and its
 * state for tests. The app reaches it through -Dliverecorder.baseUrl.
 */
public final class TestBackend {
    public static final String PHONE = Backend.DEMO_PHONE, PASSWORD = Backend.DEMO_PASSWORD;
    private static Backend backend;

    public static synchronized Backend start() {
        if (backend == null) {
            Backend b = new Backend();
            try {
                b.start(Integer.getInteger("backend.port"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            backend = b;
        }
        return backend;
    }

    /** Back to the demo user alone, no codes, no update. */
    public static void reset() {
        start().reset();
    }

    /** The SMS code last sent to the phone, or null. */
    public static String smsCode(String phone) {
        return start().smsCode(phone);
    }

    /** Returns the user's id. */
    public static String createUser(String phone, String password) {
        return start().createUser(phone, password);
    }

    /** A user whose application has passed: room id = user id, room named "直播间<id>", game 101. */
    public static String createAnchor(String phone, String password) {
        String id = createUser(phone, password);
        backend.set(phone, "roomId", id);
        backend.set(phone, "roomName", "直播间" + id);
        backend.set(phone, "gameId", "101");
        backend.set(phone, "gameName", "英雄联盟");
        return id;
    }

    /** A valid token for the user, as a login gives it (the user's previous token expires). */
    public static String token(String phone) {
        return start().login(phone);
    }

    /** Passes the user's submitted application and gives the user a room. */
    public static void pass(String phone) {
        review(phone, "1", "");
    }

    public static void reject(String phone, String remark) {
        review(phone, "2", remark);
    }

    private static void review(String phone, String status, String remark) {
        try {
            start().review(phone, status, remark);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The update the version check offers: forceUpdate "1" or "0", the text, the file (null: no update). */
    public static void setVersion(String forceUpdate, String message, byte[] apk) {
        start().setVersion(forceUpdate, message, apk);
    }

    public static void setSigned(String phone, boolean signed) {
        start().set(phone, "signed", signed ? "1" : "0");
    }

    /** The room state the room info answers: "0" off, "1" live, "2" forbidden to go live. */
    public static void setOnline(String phone, String online) {
        start().set(phone, "online", online);
    }
}
