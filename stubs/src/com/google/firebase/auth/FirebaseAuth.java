// Stand-in for com.google.firebase.auth.FirebaseAuth (firebase-auth is not available here).
// Only the members the app calls: getInstance() and signInWithCredential(..). It keeps the codes that
// PhoneAuthProvider.verifyPhoneNumber sent, by verification id, and accepts a credential only for its code.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseException;

import java.util.HashMap;
import java.util.Map;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private final Map<String, String> sentCodes = new HashMap<>();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    synchronized void codeSent(String verificationId, String smsCode) {
        sentCodes.put(verificationId, smsCode);
    }

    /**
     * Firebase checks any type of credential on its server and completes later; this stub rejects
     * every non-phone credential, completes the Task at once, and fails with FirebaseException,
     * not FirebaseAuthInvalidCredentialsException.
     */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        String expected;
        synchronized (this) {
            expected = credential instanceof PhoneAuthCredential
                    ? sentCodes.get(((PhoneAuthCredential) credential).getVerificationId()) : null;
        }
        if (expected == null) {
            source.setException(new FirebaseException("The verification ID used to create the phone auth credential is invalid."));
        } else if (!expected.equals(((PhoneAuthCredential) credential).getSmsCode())) {
            source.setException(new FirebaseException("The sms verification code used to create the phone auth credential is invalid."));
        } else {
            synchronized (this) {
                sentCodes.remove(((PhoneAuthCredential) credential).getVerificationId());
            }
            source.setResult(new AuthResult() {
            });
        }
        return source.getTask();
    }
}
