package auth.request;

/**
 * Stand-in for Firebase Auth internals (firebase-auth is not served here): the answer to a request
 * sent through {@link AuthService}: the response, or the Auth server's error string.
 */
interface ResponseListener
{
	void onResponse(Object response);

	void onError(String status);
}
