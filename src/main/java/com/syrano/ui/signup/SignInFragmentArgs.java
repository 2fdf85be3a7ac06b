/*
 * Reads the sign-in screen's arguments from its Bundle into a private map. fromBundle is the only
 * factory, and it always stores both enableSkipButton and isSignUp, each defaulting to false when
 * absent.
 */
package com.syrano.ui.signup;

import android.os.Bundle;

import java.util.HashMap;

public class SignInFragmentArgs implements androidx.navigation.NavArgs {

    private SignInFragmentArgs() {
    }

    public static SignInFragmentArgs fromBundle(Bundle bundle) {
        SignInFragmentArgs signInFragmentArgs = new SignInFragmentArgs();
        bundle.setClassLoader(SignInFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("enableSkipButton")) {
            boolean enableSkipButton = bundle.getBoolean("enableSkipButton");
            signInFragmentArgs.arguments.put("enableSkipButton", enableSkipButton);
        } else {
            signInFragmentArgs.arguments.put("enableSkipButton", false);
        }
        // The two-argument getBoolean supplies false when the key is absent. This gives the same
        // result as the explicit branch used for enableSkipButton.
        signInFragmentArgs.arguments.put("isSignUp", bundle.getBoolean("isSignUp", false));
        return signInFragmentArgs;
    }

    public boolean getEnableSkipButton() {
        return ((Boolean) arguments.get("enableSkipButton")).booleanValue();
    }

    public boolean getIsSignUp() {
        return ((Boolean) arguments.get("isSignUp")).booleanValue();
    }

    /**
     * Equality, hashCode and toString use only enableSkipButton, so two instances that differ only
     * in isSignUp compare equal.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && getClass() == obj.getClass()) {
            SignInFragmentArgs signInFragmentArgs = (SignInFragmentArgs) obj;
            return arguments.containsKey("enableSkipButton") == signInFragmentArgs.arguments.containsKey("enableSkipButton") && getEnableSkipButton() == signInFragmentArgs.getEnableSkipButton();
        }
        return false;
    }

    public int hashCode() {
        // Gives 31 when the skip button is disabled and 32 when it is enabled.
        return 31 + (getEnableSkipButton() ? 1 : 0);
    }

    public String toString() {
        return "SignInFragmentArgs{enableSkipButton=" + getEnableSkipButton() + "}";
    }

    private final HashMap arguments = new HashMap<>();
}
