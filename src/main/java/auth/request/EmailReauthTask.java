/*
 * Reauthenticates the signed-in user with an email and password. The constructor rejects an empty
 * email or password and packs both, with the client type, into a ReauthRequest. buildCall wraps a
 * service call that sends that request and binds a ReauthCallback to the task. finishReauth then
 * builds a user from the stored config and response and accepts it only if its uid matches the
 * current user's, ignoring case. Otherwise it fails with status 17024.
 */
package auth.request;

import com.google.android.gms.common.api.Status;

final class EmailReauthTask extends ReauthOperation<Object, com.google.firebase.auth.internal.J>
{
	private final ReauthRequest request;
	public EmailReauthTask(String email, String password,
			String clientType)
	{
		super(2);
		// A null or empty email or password fails here, before any request is built.
		com.google.android.gms.common.internal.Preconditions.checkNotEmpty(email,"email cannot be null or empty");
		com.google.android.gms.common.internal.Preconditions.checkNotEmpty(password,"password cannot be null or empty");
		this.request = new ReauthRequest(email,password,clientType);
	}
	
	@Override
	public final String getMethodName()
	{
		return "reauthenticateWithEmailPasswordWithData";
	}
	
	@Override
	public final com.google.android.gms.common.api.internal.TaskApiCall<AuthApiClient, Object> buildCall()
	{
		com.google.android.gms.common.api.internal.TaskApiCall.Builder<AuthApiClient, Object> builder = com.google.android.gms.common.api.internal.TaskApiCall.builder();
		builder.run((api,taskSource)->{
			// Each run of the call binds a new callback to that run's task source.
			taskCallback = new ReauthCallback<>(this,taskSource);
			api.getService().reauthenticateWithEmailPassword(request,this.apiCallback);
		});
		return builder.build();
	}
	
	@Override
	public final void finishReauth()
	{
		// Builds the user from the stored config and response, after the request has
		// finished.
		var	returnedUser = CredentialUtils.buildUser(config,response);
		// the returned account must be the one that is currently signed in
		if (user.getUid().equalsIgnoreCase(returnedUser.getUid()))
		{
			// Listeners get the token and new user before the task result is set.
			userCallback.onUserUpdated(token,returnedUser);
			setResult(new com.google.firebase.auth.internal.P(returnedUser));
		}
		else setFailure(new Status(17024));
	}
}
