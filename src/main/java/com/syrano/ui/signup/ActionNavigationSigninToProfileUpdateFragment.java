/*
 * Carries the arguments for the navigation action from sign-in to the profile update screen. A
 * caller gets an instance through the package-level directions factory and chains the with-methods
 * to fill a private map. The navigation library then reads getActionId and getArguments.
 * getArguments turns the map into a Bundle and fills any unset key with an empty string or false,
 * so the bundle it returns always holds all five keys. equals, hashCode and toString read the same
 * map through the getters.
 */
package com.syrano.ui.signup;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.syrano.filltechsolutions.R;

import java.util.HashMap;

public class ActionNavigationSigninToProfileUpdateFragment implements NavDirections {
    /**
     * The directions parameter is not used. The argument map starts empty, so every key is unset
     * until a with-method runs.
     */
    ActionNavigationSigninToProfileUpdateFragment(SignInFragmentDirections directions) {
    }

    private ActionNavigationSigninToProfileUpdateFragment() {
    }

    @Override
    public Bundle getArguments() {
        // Each of the five keys is copied from the map when set and otherwise given a default: an
        // empty string for the four strings and false for isSignUp. Example: after only
        // withName("A"), the bundle holds name="A", mobile="", countryCode="", profilePic="",
        // isSignUp=false.
        Bundle bundle = new Bundle();
        if (arguments.containsKey("name")) {
            bundle.putString("name", (String) arguments.get("name"));
        } else {
            bundle.putString("name", "");
        }
        if (arguments.containsKey("mobile")) {
            bundle.putString("mobile", (String) arguments.get("mobile"));
        } else {
            bundle.putString("mobile", "");
        }
        if (arguments.containsKey("countryCode")) {
            bundle.putString("countryCode", (String) arguments.get("countryCode"));
        } else {
            bundle.putString("countryCode", "");
        }
        if (arguments.containsKey("profilePic")) {
            // profilePic is copied as stored, because withProfilePic stores its value without a
            // null check.
            bundle.putString("profilePic", (String) arguments.get("profilePic"));
        } else {
            bundle.putString("profilePic", "");
        }
        if (arguments.containsKey("isSignUp")) {
            bundle.putBoolean("isSignUp", ((Boolean) arguments.get("isSignUp")).booleanValue());
        } else {
            bundle.putBoolean("isSignUp", false);
        }
        return bundle;
    }

    @Override
    public int getActionId() {
        // Returns the generated id of this navigation action. hashCode and toString also fold in
        // this id.
        return R.id.action_navigation_signin_to_profileUpdateFragment;
    }

    /**
     * The getters read the map directly and apply no defaults, so a string getter returns null for
     * any key that no with-method has set.
     */
    public String getCountryCode() {
        return (String) arguments.get("countryCode");
    }

    public boolean getIsSignUp() {
        return ((Boolean) arguments.get("isSignUp")).booleanValue();
    }

    public String getMobile() {
        return (String) arguments.get("mobile");
    }

    public String getName() {
        return (String) arguments.get("name");
    }

    public String getProfilePic() {
        return (String) arguments.get("profilePic");
    }

    /**
     * Each with-method stores into the map and returns this for chaining. countryCode, mobile and
     * name reject null with IllegalArgumentException before storing, which leaves the map
     * unchanged.
     */
    public ActionNavigationSigninToProfileUpdateFragment withCountryCode(String countryCode) {
        if (countryCode != null) {
            arguments.put("countryCode", countryCode);
            return this;
        }
        throw new IllegalArgumentException("Argument \"countryCode\" is marked as non-null but was passed a null value.");
    }

    public ActionNavigationSigninToProfileUpdateFragment withIsSignUp(boolean isSignUp) {
        arguments.put("isSignUp", Boolean.valueOf(isSignUp));
        return this;
    }

    public ActionNavigationSigninToProfileUpdateFragment withMobile(String mobile) {
        if (mobile != null) {
            arguments.put("mobile", mobile);
            return this;
        }
        throw new IllegalArgumentException("Argument \"mobile\" is marked as non-null but was passed a null value.");
    }

    public ActionNavigationSigninToProfileUpdateFragment withName(String name) {
        if (name != null) {
            arguments.put("name", name);
            return this;
        }
        throw new IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.");
    }

    public ActionNavigationSigninToProfileUpdateFragment withProfilePic(String profilePic) {
        arguments.put("profilePic", profilePic);
        return this;
    }

    /**
     * Walks name, mobile, countryCode, profilePic and isSignUp in that order. For each key, both
     * maps must agree on whether it is present, and the values must match by null-safe equals. The
     * first mismatch returns false.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && getClass() == obj.getClass()) {
            ActionNavigationSigninToProfileUpdateFragment actionNavigationSigninToProfileUpdateFragment = (ActionNavigationSigninToProfileUpdateFragment) obj;
            if (arguments.containsKey("name") != actionNavigationSigninToProfileUpdateFragment.arguments.containsKey("name")) {
                return false;
            }
            if (getName() != null ? getName().equals(actionNavigationSigninToProfileUpdateFragment.getName()) : actionNavigationSigninToProfileUpdateFragment.getName() == null) {
                if (arguments.containsKey("mobile") != actionNavigationSigninToProfileUpdateFragment.arguments.containsKey("mobile")) {
                    return false;
                }
                if (getMobile() != null ? getMobile().equals(actionNavigationSigninToProfileUpdateFragment.getMobile()) : actionNavigationSigninToProfileUpdateFragment.getMobile() == null) {
                    if (arguments.containsKey("countryCode") != actionNavigationSigninToProfileUpdateFragment.arguments.containsKey("countryCode")) {
                        return false;
                    }
                    if (getCountryCode() != null ? getCountryCode().equals(actionNavigationSigninToProfileUpdateFragment.getCountryCode()) : actionNavigationSigninToProfileUpdateFragment.getCountryCode() == null) {
                        if (arguments.containsKey("profilePic") != actionNavigationSigninToProfileUpdateFragment.arguments.containsKey("profilePic")) {
                            return false;
                        }
                        if (getProfilePic() != null ? getProfilePic().equals(actionNavigationSigninToProfileUpdateFragment.getProfilePic()) : actionNavigationSigninToProfileUpdateFragment.getProfilePic() == null) {
                            return arguments.containsKey("isSignUp") == actionNavigationSigninToProfileUpdateFragment.arguments.containsKey("isSignUp") && getIsSignUp() == actionNavigationSigninToProfileUpdateFragment.getIsSignUp();
                        }
                        return false;
                    }
                    return false;
                }
                return false;
            }
            return false;
        }
        return false;
    }

    public int hashCode() {
        // Folds the four string hashes, 1 or 0 for isSignUp, and the action id with multiplier 31,
        // counting null as 0. Example with every string empty (hash 0) and isSignUp false: 31,
        // 961, 29791, 923521, 28629151, then 887503681 plus the action id, wrapping on int
        // overflow.
        return (((((((((((getName() != null ? getName().hashCode() : 0) + 31) * 31) + (getMobile() != null ? getMobile().hashCode() : 0)) * 31) + (getCountryCode() != null ? getCountryCode().hashCode() : 0)) * 31) + (getProfilePic() != null ? getProfilePic().hashCode() : 0)) * 31) + (getIsSignUp() ? 1 : 0)) * 31) + R.id.action_navigation_signin_to_profileUpdateFragment;
    }

    public String toString() {
        return "ActionNavigationSigninToProfileUpdateFragment(actionId=" + R.id.action_navigation_signin_to_profileUpdateFragment + "){name=" + getName() + ", mobile=" + getMobile() + ", countryCode=" + getCountryCode() + ", profilePic=" + getProfilePic() + ", isSignUp=" + getIsSignUp() + "}";
    }

    /**
     * Holds only the values set through the with-methods, keyed by argument name. It is the only
     * state that the other methods read.
     */
    private final HashMap arguments = new HashMap<>();
}
