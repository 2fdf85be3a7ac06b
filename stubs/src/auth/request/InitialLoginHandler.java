package auth.request;

/**
 * Stand-in for Firebase Auth internals (firebase-auth is not served here): takes the answer to the
 * follow-up request of a {@link SignInResponseHandler}: a response goes to the handler's completer,
 * an error to the listener given with it.
 */
final class InitialLoginHandler implements ResponseListener
{
	private final SignInResponseHandler handler;
	private final ResponseListener errorListener;

	InitialLoginHandler(SignInResponseHandler handler, ResponseListener errorListener)
	{
		this.handler = handler;
		this.errorListener = errorListener;
	}

	@Override
	public void onResponse(Object response)
	{
		handler.completer.onResponse(response);
	}

	@Override
	public void onError(String status)
	{
		errorListener.onError(status);
	}
}
