package auth.request;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Stand-in for Firebase Auth internals (firebase-auth is not served here): completes the Task of one
 * call of a {@link ReauthOperation}: a result sets it, a failure Status fails it with an ApiException.
 */
final class ReauthCallback<ResultT>
{
	private final TaskCompletionSource<ResultT> taskSource;

	ReauthCallback(ReauthOperation<ResultT, ?> operation, TaskCompletionSource<ResultT> taskSource)
	{
		this.taskSource = taskSource;
	}

	void onResult(ResultT result)
	{
		taskSource.setResult(result);
	}

	void onFailure(Status status)
	{
		taskSource.setException(new ApiException(status));
	}
}
