/*
 * Only holds the payload given to it and returns it.
 */
package auth.request;

/**
 * Stand-in for Firebase Auth internals (firebase-auth is not served here): a sign-in response of the
 * Auth server, carrying its data.
 */
final class AuthResponse
{
	private final ResponsePayload responseData;

	AuthResponse(ResponsePayload responseData)
	{
		this.responseData = responseData;
	}

	ResponsePayload getResponseData()
	{
		return responseData;
	}
}
