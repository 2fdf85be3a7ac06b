/*
 * Holds its Api as a package-visible field and has no other logic.
 */
package auth.request;

/**
 * Stand-in for Firebase Auth internals (firebase-auth is not served here): the client of the Auth
 * server, whose api sends a request for a task and answers a {@link ResponseListener}.
 */
final class AuthService
{
	final Api api;

	AuthService(Api api)
	{
		this.api = api;
	}

	/** Sends requests to the Auth server. */
	interface Api
	{
		void send(Object request, TaskCompleter completer, ResponseListener listener);
	}
}
