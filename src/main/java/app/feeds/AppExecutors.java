package app.feeds;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The app's one thread for database work, and the main thread.
 */
public class AppExecutors {
    private static final Executor diskIO = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public Executor diskIO() {
        return diskIO;
    }

    public Executor mainThread() {
        return mainHandler::post;
    }
}
