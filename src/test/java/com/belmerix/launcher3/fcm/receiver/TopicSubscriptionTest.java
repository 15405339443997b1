package com.belmerix.launcher3.fcm.receiver;

import static org.junit.Assert.assertEquals;
import static testing.TestHost.waitFor;

import android.content.SharedPreferences;

import com.google.firebase.FirebaseApp;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TopicSubscriptionTest {

    @Test
    public void aNewTokenSubscribesTheFourTopics() throws Exception {
        // Firebase keeps its apps and its topic store in statics, which outlive each test's application.
        FirebaseApp.clearInstancesForTest();
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        Field store = Class.forName("com.google.firebase.messaging.TopicsStore").getDeclaredField("topicsStoreWeakReference");
        store.setAccessible(true);
        store.set(null, null);
        EntertainmentMessageReceiver service = Robolectric.buildService(EntertainmentMessageReceiver.class).create().get();
        service.onNewToken("token-1");

        SharedPreferences topics = RuntimeEnvironment.getApplication()
                .getSharedPreferences("com.google.android.gms.appid", 0);
        waitFor("the subscriptions", () -> topics.getString("topic_operation_queue", "").contains("S!keep_alive"));
        assertEquals("S!headline_news_push,S!breaking_news_push,S!announcements_push,S!keep_alive,",
                topics.getString("topic_operation_queue", ""));
    }
}
