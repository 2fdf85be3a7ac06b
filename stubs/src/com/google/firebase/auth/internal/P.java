package com.google.firebase.auth.internal;

import com.google.firebase.auth.FirebaseUser;

/**
 * Stand-in for Firebase Auth internals (firebase-auth is not served here), under the name auth/request
 * gives it: the result of a sign-in, holding the signed-in user.
 */
public final class P
{
	private final FirebaseUser user;

	public P(FirebaseUser user)
	{
		this.user = user;
	}

	public FirebaseUser getUser()
	{
		return user;
	}
}
