/*
 * Checks the auth parcelables and the email reauthentication task under Robolectric. Parcel round
 * trips are compared as marshalled bytes, so a creator that drops or reorders any field fails. A
 * hand-built safe-parcel shows the creator ignoring unknown field ids and keeping the last of a
 * repeated id. The reauth test drives the task's API call directly with a fake client and records
 * what the user callback receives.
 */
package auth.request

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.internal.TaskApiCall
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.internal.J
import com.google.firebase.auth.internal.P
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AuthRequestTest {
    /**
     * Marshalls whatever [write] puts into a pooled Parcel, then recycles the parcel. The returned
     * array does not depend on the recycled parcel.
     */
    private fun bytes(write: (Parcel) -> Unit): ByteArray = Parcel.obtain().run { write(this); marshall().also { recycle() } }

    /**
     * unmarshall leaves the position at the end of the data, so it is reset to 0 for the reader.
     */
    private fun parcel(bytes: ByteArray): Parcel = Parcel.obtain().apply { unmarshall(bytes, 0, bytes.size); setDataPosition(0) }

    private fun bytes(value: Parcelable) = bytes { value.writeToParcel(it, 0) }

    @Test
    fun parcelsRoundTrip() {
        val written = bytes(CredentialRequest("id", "mail@example.com", null, 42L))
        assertArrayEquals(written, bytes(CredentialRequestCreator().createFromParcel(parcel(written)) as Parcelable))
        val payload = ResponsePayloadParcel.CREATOR.createFromParcel(parcel(bytes(ResponsePayloadParcel(ResponsePayload("{\"ok\":1}")))))
        assertEquals("{\"ok\":1}", payload.payload.data)
        assertNull(ResponsePayloadParcel.CREATOR.createFromParcel(parcel(bytes(ResponsePayloadParcel(null)))).payload)
    }

    @Test
    fun creatorSkipsUnknownFieldsAndKeepsTheLastOfARepeatedOne() {
        // Field 9 is an id that CredentialRequest does not use, and field 1 is written twice.
        // Fields 2 and 3 are absent and must read back as null.
        val written = bytes {
            val start = SafeParcelWriter.beginObjectHeader(it)
            SafeParcelWriter.writeString(it, 9, "unknown", false)
            SafeParcelWriter.writeString(it, 1, "old", false)
            SafeParcelWriter.writeLong(it, 4, 7L)
            SafeParcelWriter.writeString(it, 1, "new", false)
            SafeParcelWriter.finishObjectHeader(it, start)
        }
        val read = CredentialRequestCreator().createFromParcel(parcel(written)) as Parcelable
        assertArrayEquals(bytes(CredentialRequest("new", null, null, 7L)), bytes(read))
    }

    /**
     * A new test instance starts with this at null, and only a successful reauth sets it.
     */
    private var updated: Pair<String, String>? = null

    /** Runs an EmailReauthTask for the signed-in user "uid-1" against a service answering for [uid]. */
    private fun reauth(uid: String): Task<Any> {
        val task = EmailReauthTask("user@example.com", "secret", null)
        task.user = FirebaseUser("uid-1")
        task.userCallback = J { token, user -> updated = token to user.uid }
        val client = AuthApiClient { _, callback -> callback.onReauthenticated("token-2", uid) }
        val source = TaskCompletionSource<Any>()
        // Method.invoke dispatches virtually, so the task's own doExecute runs. It is reached
        // through reflection with isAccessible because it cannot be called directly.
        TaskApiCall::class.java.getDeclaredMethod("doExecute", Api.AnyClient::class.java, TaskCompletionSource::class.java)
            .apply { isAccessible = true }.invoke(task.buildCall(), client, source)
        return source.task
    }

    @Test
    fun reauthAcceptsOnlyTheSignedInUid() {
        // A uid other than the signed-in one fails the task with this status and never reaches the
        // user callback. A uid that differs only in case is accepted and passed on as the service
        // wrote it. The null check depends on the failing call coming first.
        assertEquals(17024, (reauth("uid-2").exception as ApiException).statusCode)
        assertNull(updated)
        assertEquals("UID-1", (reauth("UID-1").result as P).user.uid)
        assertEquals("token-2" to "UID-1", updated)
    }
}
