/*
 * Application subclass that stores itself in a static field on creation, initializes Firebase, and
 * lazily builds one shared DataSource.
 */
package app.feeds;

import android.app.Application;

import com.google.firebase.FirebaseApp;

/**
 * The application object, reachable from anywhere once created.
 */
public class AppBase extends Application {
    private static AppBase instance;

    private DataSource dataSource;

    public static AppBase getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this has run.
        instance = this;
        FirebaseApp.initializeApp(this);
    }

    /**
     * Synchronized so that concurrent first calls still create only one DataSource.
     */
    public synchronized DataSource getDataSource() {
        if (dataSource == null) {
            dataSource = new DataSource(this);
        }
        return dataSource;
    }
}
