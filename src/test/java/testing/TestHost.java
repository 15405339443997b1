package testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import app.feeds.LauncherConfig;
import backend.BackendServer;

/** What the tests share: the server stand-in, waiting for background work, logged events. */
public final class TestHost {
    private TestHost() {
    }

    /** A server over a copy of the shipped data, so a test may change the data it serves. */
    public static BackendServer startServer(File dataCopy) throws IOException {
        dataCopy.mkdirs();
        for (File file : new File("stubs/data").listFiles()) {
            Files.copy(file.toPath(), new File(dataCopy, file.getName()).toPath());
        }
        BackendServer server = new BackendServer(dataCopy).start();
        pointAppAt(server.getUrl());
        return server;
    }

    /** The address of a server that has stopped, so that nothing answers there. */
    public static String stoppedServerUrl() throws IOException {
        BackendServer server = BackendServer.withDefaultData().start();
        String url = server.getUrl();
        server.stop();
        return url;
    }

    public static void pointAppAt(String url) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(LauncherConfig.PREF_SERVER_URL, url).apply();
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** True once an analytics event with that name (and, if given, that text in its data) was logged. */
    public static boolean eventLogged(String name, String dataPart) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            if (item.msg.startsWith(name + " ") && (dataPart == null || item.msg.contains(dataPart))) {
                return true;
            }
        }
        return false;
    }
}
