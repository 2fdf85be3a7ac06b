/*
 * Replaces the Play services cloud-messaging Rpc under Robolectric. Every send is answered at once
 * with a fixed registration token. A topic subscribe or unsubscribe request only edits a
 * process-wide set that tests can read.
 */
package com.syrano.testing

import android.os.Bundle
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Plays the device's Google Play services (not on the host) for Firebase Messaging: answers its token and
 * topic requests with this install's token and keeps the topics subscribed. Needs
 * `instrumentedPackages = ["com.google.android.gms.cloudmessaging"]` beside it in @Config.
 */
@Implements(className = "com.google.android.gms.cloudmessaging.Rpc", isInAndroidSdk = false)
class ShadowPlayServicesRpc {
    @Implementation
    fun send(data: Bundle): Task<Bundle> {
        data.getString("gcm.topic")?.let {
            // A topic such as "/topics/news" is kept as "news". A delete flag of "1" drops it, and
            // any other value adds it.
            if (data.getString("delete") == "1") topics.remove(it.removePrefix("/topics/")) else topics.add(it.removePrefix("/topics/"))
        }
        return Tasks.forResult(Bundle().apply { putString("registration_id", TOKEN) })
    }

    companion object {
        const val TOKEN = "play-services-token"
        val topics: MutableSet<String> = LinkedHashSet()
    }
}
