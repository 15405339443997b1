/*
 * Loads the installed theme applications off the main thread, keeps only those that declare
 * themselves icon packs, and passes the list to a callback on the main thread. The context and the
 * callback are held weakly, so a pending task keeps neither alive. If the context is gone the
 * result is an empty list; if the callback is gone the result is dropped.
 */
package com.belmerix.launcher3.dialogs;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.AsyncTask;

import com.android.launcher3.util.PackageUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.feeds.Logger;

class ThemeAppsTask extends AsyncTask<Void, Void, List<ResolveInfo>> {

    public interface ThemeAppsCallback {
        void onThemeAppsLoaded(List<ResolveInfo> themeApps);
    }

    private final WeakReference<Context> contextRef;
    private final WeakReference<ThemeAppsCallback> callbackRef;

    ThemeAppsTask(Context context, ThemeAppsCallback callback) {
        contextRef = new WeakReference<>(context);
        callbackRef = new WeakReference<>(callback);
    }

    @Override
    protected List<ResolveInfo> doInBackground(Void... args) {
        Context context = contextRef.get();

        if (context != null) {
            List<ResolveInfo> themeApps = PackageUtils.getThemeApplications(context.getPackageManager());

            // Walks backwards so that remove(i) never shifts an index still to be visited.
            for (int i = themeApps.size() - 1; i >= 0; i--) {
                boolean iconPack = false;

                try {
                    String resolvePackageName = themeApps.get(i).activityInfo.packageName;

                    Resources resources = context.createPackageContext(resolvePackageName, 0)
                            .getResources();

                    // A package counts only if it defines a bool resource named config_iconpack
                    // that is true. A missing resource returns id 0 and the entry is removed.
                    int resId = resources.getIdentifier("config_iconpack", "bool", resolvePackageName);

                    if (resId > 0) {
                        iconPack = resources.getBoolean(resId);
                    }
                } catch (Exception e) {
                    Logger.logError(e, "doInBackground: error parsing theme packages");
                }

                if (!iconPack) {
                    themeApps.remove(i);
                }
            }

            return themeApps;
        }

        return new ArrayList<>();
    }

    @Override
    protected void onPostExecute(List<ResolveInfo> themeApps) {
        ThemeAppsCallback callback = callbackRef.get();
        if (callback != null) {
            callback.onThemeAppsLoaded(themeApps);
        }
    }
}
