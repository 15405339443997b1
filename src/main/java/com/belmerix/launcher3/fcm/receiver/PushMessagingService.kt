package com.belmerix.launcher3.fcm.receiver

import android.content.Context
import app.feeds.Logger
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

/**
 * The app's Firebase messaging service: hands each message and new token on with a context, and
 * subscribes to the topics whenever a token arrives.
 */
abstract class PushMessagingService : FirebaseMessagingService() {

    abstract fun onMessageReceived(context: Context, message: RemoteMessage)

    abstract fun onNewToken(context: Context, token: String)

    abstract fun onSubscribe(context: Context, messaging: FirebaseMessaging)

    override fun onMessageReceived(message: RemoteMessage) {
        onMessageReceived(this, message)
    }

    override fun onNewToken(token: String) {
        onNewToken(this, token)
        onSubscribe(this, FirebaseMessaging.getInstance())
    }

    companion object : TopicSubscriber {
        override fun subscribeToTopic(messaging: FirebaseMessaging, topic: String) {
            messaging.subscribeToTopic(topic)
                .addOnFailureListener { Logger.d("subscribeToTopic: error subscribing to %s, %s", topic, it.message) }
        }
    }
}
