package auth.request;

import com.google.android.gms.common.api.Status;

final class EmailReauthTask extends ReauthOperation<Object, com.google.firebase.auth.internal.J>
{
	private final ReauthRequest request;
	public EmailReauthTask(String email, String password,
			String clientType)
	{
		super(2);
		androidx.preference.m_2.g(email,"email cannot be null or empty");
		androidx.preference.m_2.g(password,"password cannot be null or empty");
		this.request = new ReauthRequest(email,password,clientType);
	}
	
	@Override
	public final String getMethodName()
	{
		return "reauthenticateWithEmailPasswordWithData";
	}
	
	@Override
	public final com.google.android.gms.common.api.internal.p_2<AuthApiClient, Object> buildCall()
	{
		com.google.android.gms.common.api.internal.p_2.a<AuthApiClient, Object> m = com.google.android.gms.common.api.internal.p_2.a();
		m.b((api,taskSource)->{
			// The callback is set before the request is sent, and each call replaces it with one
			// bound to its own taskSource.
			taskCallback = new ReauthCallback<>(this,taskSource);
			api.getService().reauthenticateWithEmailPassword(request,this.apiCallback);
		});
		return m.a();
	}
	
	@Override
	public final void finishReauth()
	{
		// Builds the credential from the stored config and response, after the request has
		// finished.
		var	credential = CredentialUtils.buildCredential(config,response);
		// the returned account must be the one that is currently signed in
		if (user.K0().equalsIgnoreCase(credential.K0()))
		{
			userCallback.onUserUpdated(token,credential);
			setResult(new com.google.firebase.auth.internal.P(credential));
		}
		else setFailure(new Status(17024));
	}
}
