package auth.request;

/**
 * Stand-in for Firebase Auth internals (firebase-auth is not served here): completes a sign-in. It
 * keeps the data of the first response and takes the answer of the follow-up request.
 */
interface TaskCompleter extends ResponseListener
{
	void setResponseData(ResponsePayload payload);
}
