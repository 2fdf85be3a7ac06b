package com.google.firebase.auth;

/**
 * Stand-in for Firebase Auth (firebase-auth is not served here): the callbacks type, under the name
 * auth/request gives it, that an auth.request.ArgCaller hands a String to through a(String).
 */
public interface B
{
	void a(String value);
}
