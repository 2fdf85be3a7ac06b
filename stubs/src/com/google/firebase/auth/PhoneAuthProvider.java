// Stand-in for com.google.firebase.auth.PhoneAuthProvider (firebase-auth is not available here).
// verifyPhoneNumber "sends" a random 6-digit code: on the activity's main thread it calls onCodeSent with a
// new verification id, then onVerificationCompleted with a credential holding the code, as the real SDK's
// SMS auto-retrieval does. A number not in E.164 form (+ and 8 to 15 digits) gets onVerificationFailed.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.UUID;

public class PhoneAuthProvider {
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Firebase sends a real SMS and may wait out the timeout; this stub ignores the timeout and
     * activity, completes at once, and fails a bad number with a plain FirebaseException, not
     * FirebaseAuthInvalidCredentialsException.
     */
    public static void verifyPhoneNumber(PhoneAuthOptions options) {
        Handler main = new Handler(Looper.getMainLooper());
        if (!options.phoneNumber.matches("\\+[0-9]{8,15}")) {
            main.post(() -> options.callbacks.onVerificationFailed(
                    new FirebaseException("The format of the phone number provided is incorrect.")));
            return;
        }
        String verificationId = UUID.randomUUID().toString();
        String smsCode = String.format("%06d", RANDOM.nextInt(1000000));
        options.auth.codeSent(verificationId, smsCode);
        main.post(() -> {
            options.callbacks.onCodeSent(verificationId, new ForceResendingToken());
            options.callbacks.onVerificationCompleted(new PhoneAuthCredential(verificationId, smsCode));
        });
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }

        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);
    }

    public static class ForceResendingToken {
        ForceResendingToken() {
        }
    }
}
