package auth.request;

import com.google.firebase.auth.FirebaseUser;

/**
 * Stand-in for Firebase Auth internals (firebase-auth is not served here): builds the user an Auth
 * service answer stands for.
 */
final class CredentialUtils
{
	static FirebaseUser buildUser(Object config, String response)
	{
		return new FirebaseUser(response);
	}
}
