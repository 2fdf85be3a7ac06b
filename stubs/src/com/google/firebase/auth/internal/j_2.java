package com.google.firebase.auth.internal;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

/**
 * Stand-in for Firebase Auth internals (firebase-auth is not served here), under the name auth/request
 * gives it: turns the error string of an Auth server answer into a failed Status carrying it.
 */
public final class j_2
{
	public static Status a(String status)
	{
		return new Status(CommonStatusCodes.ERROR, status);
	}
}
