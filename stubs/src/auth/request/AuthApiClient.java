/*
 * Keeps the Service it was given and returns that same object; the stub does nothing else.
 */
package auth.request;

import android.os.RemoteException;

/**
 * Stand-in for Firebase Auth internals (firebase-auth is not served here): the Play services client
 * a {@link ReauthOperation}'s call runs on; getService() is the remote Auth service.
 */
final class AuthApiClient implements com.google.android.gms.common.api.Api.AnyClient
{
	private final Service service;

	AuthApiClient(Service service)
	{
		this.service = service;
	}

	Service getService()
	{
		return service;
	}

	/** The remote Auth service; it answers through the operation's callback. */
	interface Service
	{
		void reauthenticateWithEmailPassword(ReauthRequest request, ReauthOperation.ApiCallback callback) throws RemoteException;
	}
}
