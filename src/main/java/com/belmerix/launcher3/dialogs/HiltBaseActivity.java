/*
 * Runs Hilt member injection once the activity has a context, not at construction. The constructor
 * registers a context-available listener that calls inject(). inject() asks the activity's
 * generated component for its injector and injects this activity, at most once.
 */
package com.belmerix.launcher3.dialogs;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import app.ActivityPickerActivity_GeneratedInjector;
import app.BaseActivity;

public abstract class HiltBaseActivity extends BaseActivity {

    /**
     * Set before injecting, so any later call to inject() does nothing.
     */
    private boolean injected = false;

    HiltBaseActivity() {
        super();
        _initHiltInternal();
    }

    @Override
    protected void inject() {
        if (!injected) {
            injected = true;
            ((ActivityPickerActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(
                    this)).generatedComponent()).injectActivityPickerActivity(
                    UnsafeCasts.<ActivityPickerActivity>unsafeCast(this));
        }
    }

    private void _initHiltInternal() {
        // Context-available listeners fire during the activity's creation, so fields are injected
        // before a subclass reads them in onCreate.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }
}
