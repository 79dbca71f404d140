package testutil;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.muc.MultiUserChat;

/**
 * Debian's prosody with the config and module of stubs/prosody, started once per JVM on
 * -Dprosody.port (data and log in a temp folder), stopped at JVM exit; and room members for tests.
 */
public final class TestProsody {
    /** The MUC service the backend hands out as imConference. */
    public static final String CONFERENCE = "conference.127.0.0.1";
    private static Process prosody;

    public static synchronized int start() {
        int port = Integer.getInteger("prosody.port");
        if (prosody != null) {
            return port;
        }
        try {
            Path data = Files.createTempDirectory("prosody");
            File stubs = new File("stubs/prosody").getAbsoluteFile();
            String config = new String(Files.readAllBytes(new File(stubs, "prosody.cfg.lua.in").toPath()), UTF_8)
                    .replace("@PORT@", "" + port).replace("@DATA@", data.toString()).replace("@PLUGINS@", stubs.getPath());
            Path file = Files.write(data.resolve("prosody.cfg.lua"), config.getBytes(UTF_8));
            prosody = new ProcessBuilder("prosody", "-F", "--config", file.toString())
                    .redirectErrorStream(true).redirectOutput(data.resolve("out.txt").toFile()).start();
            Runtime.getRuntime().addShutdownHook(new Thread(prosody::destroy));
            for (int i = 0; i < 100; i++) {
                try (Socket socket = new Socket("127.0.0.1", port)) {
                    return port;
                } catch (IOException e) {
                    Thread.sleep(100);
                }
            }
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("prosody does not listen on " + port);
    }

    /** A second client in the room under the nick, logged in as the app does (legacy anonymous). */
    public static MultiUserChat join(String room, String nick) throws XMPPException {
        ConnectionConfiguration config = new ConnectionConfiguration("127.0.0.1", start());
        config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
        config.setSASLAuthenticationEnabled(false);
        XMPPConnection connection = new XMPPConnection(config);
        connection.connect();
        connection.loginAnonymously();
        MultiUserChat chat = new MultiUserChat(connection, room + "@" + CONFERENCE);
        chat.join(nick);
        return chat;
    }
}
