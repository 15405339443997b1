/*
 * Routes incoming push messages by topic and subscribes the device to its topics.
 * onMessageReceived matches the sender against the topic names and checks the matching user
 * preference through NewsPushNotifier. If allowed, it starts FeedArticleNotificationService with
 * the message's reason, text, image and link. onSubscribe always registers the three news topics,
 * and adds keep-alive only on Android 6.0 and later. The test topic is matched on receipt but
 * never subscribed here.
 */
package com.belmerix.launcher3.fcm.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.Keep;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.belmerix.launcher3.service.FeedArticleNotificationService;

import java.util.Map;

import app.feeds.NewsPushNotifier;

@Keep
public class EntertainmentMessageReceiver extends PushMessagingService {

    public static final String TOPIC_HEADLINE_NEWS_PUSH = "headline_news_push";
    public static final String TOPIC_BREAKING_NEWS_PUSH = "breaking_news_push";
    public static final String TOPIC_ANNOUNCEMENTS_PUSH = "announcements_push";
    public static final String TOPIC_TEST_NEWS_PUSH = "test_news_push";
    public static final String TOPIC_KEEP_ALIVE = "keep_alive";

    @Override
    public void onMessageReceived(Context context, RemoteMessage message) {
        String from = message.getFrom();

        // A message with a null or empty sender is ignored.
        if (from != null && from.length() > 0) {
            Map<String, String> data = message.getData();

            NewsPushNotifier notifier = NewsPushNotifier.getInstance(context);

            boolean shouldNotify = false;

            // Matched by suffix, so a topic sender such as /topics/breaking_news_push matches.
            // None of the topic names is a suffix of another, so the order of the checks does not
            // change the result.
            if (from.endsWith(TOPIC_BREAKING_NEWS_PUSH)) {
                shouldNotify = notifier.isPrefEnabled("pref_allow_breaking");
            } else if (from.endsWith(TOPIC_HEADLINE_NEWS_PUSH)) {
                shouldNotify = notifier.isPrefEnabled("pref_allow_headlines");
            } else if (from.endsWith(TOPIC_ANNOUNCEMENTS_PUSH)) {
                shouldNotify = notifier.isPrefEnabled("pref_allow_announcements");
            } else if (from.endsWith(TOPIC_TEST_NEWS_PUSH)) {
                // test pushes are not posted
                shouldNotify = false;
            } else if (from.endsWith(TOPIC_KEEP_ALIVE)) {
                // Keep-alive skips every preference and always starts the service.
                shouldNotify = true;
            }

            // Unmatched topics leave this false. Data keys missing from the message become null
            // extras.
            if (shouldNotify) {
                notifier.startNotificationService(
                        new Intent(context, FeedArticleNotificationService.class)
                                .setAction("com.home.news.breaking.action.POST_ARTICLE")
                                .putExtra("reason", data.get("reason"))
                                .putExtra("text", data.get("text"))
                                .putExtra("image", data.get("image"))
                                .putExtra("link", data.get("link")));
            }
        }
    }

    @Override
    public void onSubscribe(Context context, FirebaseMessaging messaging) {
        // Subscription goes through the base class's companion object.
        TopicSubscriber subscriber = PushMessagingService.Companion;

        subscriber.subscribeToTopic(messaging, TOPIC_HEADLINE_NEWS_PUSH);
        subscriber.subscribeToTopic(messaging, TOPIC_BREAKING_NEWS_PUSH);
        subscriber.subscribeToTopic(messaging, TOPIC_ANNOUNCEMENTS_PUSH);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            subscriber.subscribeToTopic(messaging, TOPIC_KEEP_ALIVE);
        }
    }

    @Override
    public void onNewToken(Context context, String token) {
    }
}
