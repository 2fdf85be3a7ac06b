package com.syrano.ui.signup;

// Marker type for the package-level constructor of ActionNavigationSigninToProfileUpdateFragment.
class SignInFragmentDirections {
    private SignInFragmentDirections() {
    }

    public static ActionNavigationSigninToProfileUpdateFragment actionNavigationSigninToProfileUpdateFragment() {
        return new ActionNavigationSigninToProfileUpdateFragment(new SignInFragmentDirections());
    }
}
