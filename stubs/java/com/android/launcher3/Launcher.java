// Stand-in for Launcher3's Launcher activity (the Launcher3 host program is not here): the running
// launcher, its model and its workspace, loaded from the stand-in LauncherProvider each time the
// launcher resumes after a (re)load request. Only the members this project calls.
package com.android.launcher3;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class Launcher extends AppCompatActivity {
    private static Launcher running;

    private final LauncherModel model = new LauncherModel();
    private final Workspace workspace = new Workspace();
    private boolean loaded;

    /** The running launcher, whatever the context asking. */
    public static Launcher getLauncher(Context context) {
        return context instanceof Launcher ? (Launcher) context : running;
    }

    public LauncherModel getModel() {
        return model;
    }

    public Workspace getWorkspace() {
        return workspace;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        running = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!loaded) {
            new Handler(Looper.getMainLooper()).post(this::load);
        }
    }

    @Override
    protected void onDestroy() {
        if (running == this) {
            running = null;
        }
        super.onDestroy();
    }

    /** Back on the home screen closes nothing. */
    @Override
    public void onBackPressed() {
    }

    private void load() {
        List<Long> screens = new ArrayList<>();
        try (Cursor cursor = getContentResolver().query(LauncherSettings.WorkspaceScreens.CONTENT_URI,
                new String[]{"_id"}, null, null, "screenRank")) {
            while (cursor != null && cursor.moveToNext()) {
                screens.add(cursor.getLong(0));
            }
        }
        workspace.screenOrder = screens;
        loaded = true;
        onLauncherLoaded();
    }

    /** Called on the main thread each time the workspace has been loaded. */
    protected void onLauncherLoaded() {
    }

    public class LauncherModel {
        /** Drops what is loaded; the workspace is read again now if the launcher is resumed, else on resume. */
        public void forceReload() {
            loaded = false;
            if (!isFinishing() && getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED)) {
                load();
            }
        }
    }

    public static class Workspace {
        private List<Long> screenOrder = new ArrayList<>();

        public List<Long> getScreenOrder() {
            return screenOrder;
        }
    }
}
