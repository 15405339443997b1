/*
 * Shows one FAQ article, with its HTML title and body, and a button for each of its actions. The
 * article comes from saved state or the launching intent, and the activity finishes at once
 * without one. Each button hands its action string to handleAction. That can clear the default
 * launcher, open system settings, delete launcher database rows and reload the model, or turn off
 * custom content and offer a restart. Every action is then logged as a faq_action event, and any
 * failure is shown in a snackbar.
 */
package com.belmerix.launcher3.feedback;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherSettings;
import com.android.launcher3.Utilities;
import com.google.android.material.snackbar.Snackbar;
import com.belmerix.launcher3.util.DefaultLauncherHelper;

import java.util.Collections;
import java.util.List;

import app.feeds.Preferences;
import app.feeds.ThemedActivity;
import support.DialogUtils;

public class FaqArticleActivity extends ThemedActivity {

    /**
     * Written to the saved state so it survives recreation.
     */
    private FaqArticle article;

    private View createActionView(FaqArticle.FaqAction action) {
        View rootView = View.inflate(this, com.home.entertainment.gossip.R.layout.activity_faq_article_item_action,
                null);

        ((TextView) rootView.findViewById(com.home.entertainment.gossip.R.id.text)).setText(action.getTitle());
        // The lambda captures its own action, so each button runs the action it was built for.
        rootView.findViewById(com.home.entertainment.gossip.R.id.action)
                .setOnClickListener(v -> onActionClicked(action, v));

        return rootView;
    }

    private void handleAction(String action) {
        try {
            if ("clear_default_launcher".equals(action)) {
                DefaultLauncherHelper.Companion.clearDefaultLauncher(this);

                String message = getString(com.belmerix.common_library.R.string.snackbar_faq_clear_default_launcher);
                showSnackbar(message);
            } else if ("launch_app_settings".equals(action)) {
                // Opens this app's page in system settings, addressed by a package: URI.
                Uri uri = Uri.fromParts("package", getPackageName(), null);

                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(uri);

                startActivity(intent);
            } else if ("launch_default_apps_settings".equals(action)) {
                // Devices without this settings screen throw ActivityNotFoundException, which the
                // catch below turns into a snackbar.
                Intent intent = new Intent(Settings.ACTION_HOME_SETTINGS);
                startActivity(intent);
            } else if ("remove_additive_applications".equals(action)) {
                String applicationsClause = "intent LIKE ?";

                // For package com.example the pattern is %com.example%, which deletes every
                // favorite whose intent string contains the package name anywhere.
                String[] applicationsArgs = new String[] { "%" + getPackageName() + "%" };
                getContentResolver().delete(LauncherSettings.Favorites.CONTENT_URI, applicationsClause,
                        applicationsArgs);

                String message = getString(
                        com.belmerix.common_library.R.string.snackbar_faq_remove_additive_applications);
                showSnackbar(message);

                // reload the model to reflect the changes
                Launcher.getLauncher(this).getModel().forceReload();
            } else if ("remove_custom_content".equals(action)) {
                // disable custom content
                Preferences.getInstance(this).putBoolean("launcher.custom_content_enabled", false);

                // The preference is written before the dialog appears, so it stays off even if the
                // restart is declined; confirming calls restartLauncher.
                DialogUtils.createConfirmDialog(this, com.home.entertainment.gossip.R.string.dialog_title_restart_application,
                        com.home.entertainment.gossip.R.string.dialog_message_restart_application,
                        this::restartLauncher).show();
            } else if ("remove_screen_one".equals(action)) {
                // get the first screen whose id isn't -301
                long screenOne = 0;

                // Screen ids come from the running launcher's workspace, in display order.
                List<Long> screenOrder = Launcher.getLauncher(this).getWorkspace().getScreenOrder();

                // If no screen qualifies, screenOne stays 0 and the deletes below target screen id
                // 0.
                for (Long screenId : screenOrder) {
                    // Unboxes screenId, so values are compared, not Long references.
                    if (screenId != -301L) {
                        screenOne = screenId;
                        break;
                    }
                }

                // delete the desktop items on that screen
                String applicationsClause = "screen = ? AND container = ?";

                // Both the screen and the container must match, so items on that screen in other
                // containers are left in place.
                String[] applicationsArgs = new String[] {
                        String.valueOf(screenOne),
                        String.valueOf(-100)
                };

                getContentResolver().delete(LauncherSettings.Favorites.CONTENT_URI, applicationsClause,
                        applicationsArgs);

                // delete the screen from the workspace
                String screenClause = "_id = ?";
                String[] screenArgs = new String[] { String.valueOf(screenOne) };

                // Runs after the items are deleted, so the screen row is removed only once its
                // items are gone.
                getContentResolver().delete(LauncherSettings.WorkspaceScreens.CONTENT_URI, screenClause,
                        screenArgs);

                // reload the model to reflect the changes
                Launcher.getLauncher(this).getModel().forceReload();

                String message = getString(com.belmerix.common_library.R.string.snackbar_faq_remove_screen_one);
                showSnackbar(message);
            }
        } catch (ActivityNotFoundException e) {
            String message = getString(com.belmerix.common_library.R.string.toast_activity_not_found);
            showSnackbar(message);
        } catch (Exception e) {
            String message = getString(com.home.entertainment.gossip.R.string.toast_an_error_occurred);
            showSnackbar(message);
        }

        // Sits after the try, so failed and unrecognised actions are logged too.
        onEvent("faq_action", Collections.singletonMap("key", action));
    }

    public static void start(Context context, FaqArticle article) {
        Intent intent = new Intent(context, FaqArticleActivity.class);
        intent.putExtra("article", article);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state takes precedence over the intent, so the same article returns after
        // recreation.
        if (savedInstanceState != null) {
            article = savedInstanceState.getParcelable("article");
        } else if ((getIntent() != null) && getIntent().hasExtra("article")) {
            article = getIntent().getParcelableExtra("article");
        }

        // Without an article there is nothing to show, so the activity closes before inflating any
        // layout.
        if (article == null) {
            finish();
            return;
        }

        setContentView(com.home.entertainment.gossip.R.layout.activity_faq_article);

        Toolbar toolbar = findViewById(com.belmerix.referrer.lib.R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar supportActionBar = getSupportActionBar();

        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setTitle(article.getTitle());
        }

        ((TextView) findViewById(com.home.entertainment.gossip.R.id.subject)).setText(Html.fromHtml(article.getTitle()));
        ((TextView) findViewById(com.home.entertainment.gossip.R.id.text)).setText(Html.fromHtml(article.getContent()));

        ViewGroup actionsContainer = findViewById(com.home.entertainment.gossip.R.id.actions);
        // Cleared so the container holds only this article's action buttons.
        actionsContainer.removeAllViews();

        for (FaqArticle.FaqAction action : article.getActions()) {
            actionsContainer.addView(createActionView(action));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("article", article);
    }

    private void onActionClicked(FaqArticle.FaqAction action, View view) {
        // The clicked view is not used; only the action string matters.
        handleAction(action.getAction());
    }

    /**
     * Its signature matches DialogInterface.OnClickListener, so it can be passed as a method
     * reference to the confirm dialog.
     */
    private void restartLauncher(DialogInterface dialog, int which) {
        Utilities.forceRestartLauncher(this);
    }

    private void showSnackbar(String text) {
        // Anchored to the window's content view, so no particular view in this layout is needed.
        final Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), text,
                Snackbar.LENGTH_LONG);
        snackbar.show();
    }
}
