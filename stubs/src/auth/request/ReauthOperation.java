package auth.request;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.firebase.auth.FirebaseUser;

/**
 * Stand-in for Firebase Auth internals (firebase-auth is not served here): an operation on the
 * signed-in user. Its call sends the request; the Auth service's answer comes to apiCallback, which
 * keeps the new token and the account's uid and lets the operation finish; the operation then sets
 * the result or a failure Status on its Task through taskCallback.
 */
abstract class ReauthOperation<ResultT, CallbackT>
{
	final int actionType;
	final ApiCallback apiCallback = new ApiCallback(this);
	ReauthCallback<ResultT> taskCallback;
	/** The app's Firebase configuration (FirebaseApp in firebase-auth). */
	Object config;
	/** The uid of the account the Auth service answered for. */
	String response;
	String token;
	FirebaseUser user;
	CallbackT userCallback;

	ReauthOperation(int actionType)
	{
		this.actionType = actionType;
	}

	public abstract String getMethodName();

	public abstract TaskApiCall<AuthApiClient, ResultT> buildCall();

	public abstract void finishReauth();

	final void setResult(ResultT result)
	{
		taskCallback.onResult(result);
	}

	final void setFailure(Status status)
	{
		taskCallback.onFailure(status);
	}

	/** Where the Auth service answers an operation. */
	static final class ApiCallback
	{
		private final ReauthOperation<?, ?> operation;

		ApiCallback(ReauthOperation<?, ?> operation)
		{
			this.operation = operation;
		}

		void onReauthenticated(String token, String uid)
		{
			operation.token = token;
			operation.response = uid;
			operation.finishReauth();
		}
	}
}
