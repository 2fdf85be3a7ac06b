// Stand-in for com.google.firebase.auth.AuthResult (firebase-auth is not available here):
// the result type of FirebaseAuth.signInWithCredential; the app never reads it.
package com.google.firebase.auth;

/**
 * Lacks Firebase's getUser, getCredential and getAdditionalUserInfo.
 */
public interface AuthResult {
}
