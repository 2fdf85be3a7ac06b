package com.google.firebase.auth;

/**
 * Stand-in for Firebase Auth (firebase-auth is not served here): FirebaseUser, the signed-in account,
 * with what auth/request needs of it, its uid.
 */
public class FirebaseUser
{
	private final String uid;

	/**
	 * Firebase's FirebaseUser is abstract; here a uid alone makes one.
	 */
	public FirebaseUser(String uid)
	{
		this.uid = uid;
	}

	public String getUid()
	{
		return uid;
	}
}
