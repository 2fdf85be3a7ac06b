package auth.request;

/**
 * <p>Hands a sign-in response to the task completer and reports failures</p>
 */
final class SignInResponseHandler implements ResponseListener
{
	final TaskCompleter completer;
	final AuthService client;
	final StatusReporter resultHandler;
	SignInResponseHandler(AuthService client,TaskCompleter completer, StatusReporter resultHandler)
	{
		this.client = client;
		this.completer = completer;
		this.resultHandler = resultHandler;
	}
	
	
	/**
	 * <p>
	 *     Stores the response data and starts the follow-up request
	 * </p>
	 * @param response the {@link AuthResponse} received
	 */
	@Override
	public final void onResponse(Object response)
	{
		// Throws ClassCastException if the response is not an AuthResponse.
		var	payload = ((AuthResponse)response).getResponseData();
		// The data is stored before the follow-up request is sent, so it is already in place when
		// that request runs.
		completer.setResponseData(payload);
		client.api.send(null,completer,
				new InitialLoginHandler(this,this));
	}
	
	@Override
	public final void onError(String status)
	{
		// The status string is converted before it reaches the reporter.
		resultHandler.onFailure(com.google.firebase.auth.internal.j_2.a(status));
	}
}
