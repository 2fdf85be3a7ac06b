package com.google.firebase.auth.internal;

import com.google.firebase.auth.FirebaseUser;

/**
 * Stand-in for Firebase Auth internals (firebase-auth is not served here), under the name auth/request
 * gives it: told when an operation has updated the signed-in user, with the user's new token.
 */
public interface J
{
	void onUserUpdated(String token, FirebaseUser user);
}
