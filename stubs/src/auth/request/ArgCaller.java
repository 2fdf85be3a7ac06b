/*
 * Declares the one call shape used for a B and its arguments; there is no body.
 */
package auth.request;

/**
 * Stand-in for Firebase Auth internals (firebase-auth is not served here): calls one callback of a
 * {@link com.google.firebase.auth.B} with the given arguments.
 */
interface ArgCaller
{
	void invoke(com.google.firebase.auth.B input, Object... args);
}
