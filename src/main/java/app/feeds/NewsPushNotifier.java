/*
 * Decides how to surface news. When the keyguard is locked, pushing is allowed and no push
 * happened today, it opens the news push activity. Otherwise, if interests are enabled, it queues
 * the notification service to post the latest article. One lazily created instance keeps the first
 * Context it was given.
 */
package app.feeds;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;

import androidx.annotation.NonNull;

import com.belmerix.launcher3.custom.activity.NewsPushActivity;
import com.belmerix.launcher3.service.FeedArticleNotificationService;

public class NewsPushNotifier {

  private static NewsPushNotifier instance;

  private final Context context;

  private NewsPushNotifier(Context context) {
    this.context = context;
  }

  public static NewsPushNotifier getInstance(@NonNull Context context) {
    if (instance == null) {
      // Later calls ignore their context argument and reuse the one captured here.
      instance = new NewsPushNotifier(context);
    }

    return instance;
  }

  public boolean isKeyguardLocked() {
    KeyguardManager manager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
    return manager != null && manager.isKeyguardLocked();
  }

  public void openNewsPushActivity() {
    // NEW_TASK lets a non-Activity context start the activity, and CLEAR_TOP brings back an
    // existing instance by closing activities above it.
    Intent intent = new Intent(context, NewsPushActivity.class)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    context.startActivity(intent);
  }

  public void notifyIfNeeded() {
    if (isKeyguardLocked() && isPrefEnabled("pref_allow_push") && !wasPushedToday()) {
      openNewsPushActivity();
    } else if (isPrefEnabled("pref_allow_interests")) {
      postLatestArticle();
    }
  }

  public void postLatestArticle() {
    Intent intent = new Intent(context, FeedArticleNotificationService.class)
        .setAction("com.home.news.breaking.action.POST_ARTICLE");
    startNotificationService(intent);
  }

  public boolean wasPushedToday() {
    long lastTime = Preferences.getInstance(context).getLong("launcher.last_news_push", 0L);
    // A missing timestamp reads as 0, which is never today, so the first push is allowed.
    return DateUtils.isToday(lastTime);
  }

  public boolean isPrefEnabled(@NonNull String key) {
    return Preferences.getInstance(context).isEnabled(key);
  }

  public void startNotificationService(@NonNull Intent intent) {
    FeedArticleNotificationService.enqueueArticleNotification(context, intent);
  }
}
