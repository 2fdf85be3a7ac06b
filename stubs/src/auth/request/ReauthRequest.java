package auth.request;

/**
 * Stand-in for Firebase Auth internals (firebase-auth is not served here): the email and password
 * reauthentication request that {@link EmailReauthTask} sends to the Auth service.
 */
final class ReauthRequest
{
	final String email;
	final String password;
	final String clientType;

	ReauthRequest(String email, String password, String clientType)
	{
		this.email = email;
		this.password = password;
		this.clientType = clientType;
	}
}
