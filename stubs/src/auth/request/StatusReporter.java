package auth.request;

import com.google.android.gms.common.api.Status;

/**
 * Stand-in for Firebase Auth internals (firebase-auth is not served here): told the Status of a
 * failed request.
 */
interface StatusReporter
{
	void onFailure(Status status);
}
