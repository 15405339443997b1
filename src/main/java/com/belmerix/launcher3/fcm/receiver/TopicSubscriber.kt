package com.belmerix.launcher3.fcm.receiver

import com.google.firebase.messaging.FirebaseMessaging

/**
 * Subscribes the app to a push topic.
 */
interface TopicSubscriber {
    fun subscribeToTopic(messaging: FirebaseMessaging, topic: String)
}
