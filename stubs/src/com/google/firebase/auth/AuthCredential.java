// Stand-in for com.google.firebase.auth.AuthCredential (firebase-auth is not available here):
// the type FirebaseAuth.signInWithCredential takes.
package com.google.firebase.auth;

/**
 * Lacks Firebase's getProvider and getSignInMethod.
 */
public abstract class AuthCredential {
}
