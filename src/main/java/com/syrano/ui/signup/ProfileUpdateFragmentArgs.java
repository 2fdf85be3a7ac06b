/*
 * Rebuilds the profile update screen's arguments from the Bundle it was opened with. fromBundle is
 * the only way to create an instance. It fills a private map with all five keys, giving absent
 * strings an empty string and an absent isSignUp false, so every getter afterwards returns a
 * non-null value. equals, hashCode and toString compare and print that map through the getters.
 */
package com.syrano.ui.signup;

import android.os.Bundle;

import java.util.HashMap;

public class ProfileUpdateFragmentArgs implements androidx.navigation.NavArgs {

    private ProfileUpdateFragmentArgs() {
    }

    public static ProfileUpdateFragmentArgs fromBundle(Bundle bundle) {
        ProfileUpdateFragmentArgs profileUpdateFragmentArgs = new ProfileUpdateFragmentArgs();
        // Sets the class loader on the bundle before reading, so values unparcelled from it
        // resolve against this app's classes.
        bundle.setClassLoader(ProfileUpdateFragmentArgs.class.getClassLoader());
        // Every string key follows the same rule. A key that is present with a null value throws
        // IllegalArgumentException, an absent key becomes "", and any other value is kept.
        // Example: a bundle holding only name="A" gives name "A" and "" for the other three
        // strings.
        if (bundle.containsKey("name")) {
            String name = bundle.getString("name");
            if (name == null) {
                throw new IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.");
            } else {
                profileUpdateFragmentArgs.arguments.put("name", name);
            }
        } else {
            profileUpdateFragmentArgs.arguments.put("name", "");
        }
        if (bundle.containsKey("mobile")) {
            String mobile = bundle.getString("mobile");
            if (mobile == null) {
                throw new IllegalArgumentException("Argument \"mobile\" is marked as non-null but was passed a null value.");
            } else {
                profileUpdateFragmentArgs.arguments.put("mobile", mobile);
            }
        } else {
            profileUpdateFragmentArgs.arguments.put("mobile", "");
        }
        if (bundle.containsKey("countryCode")) {
            String countryCode = bundle.getString("countryCode");
            if (countryCode == null) {
                throw new IllegalArgumentException("Argument \"countryCode\" is marked as non-null but was passed a null value.");
            } else {
                profileUpdateFragmentArgs.arguments.put("countryCode", countryCode);
            }
        } else {
            profileUpdateFragmentArgs.arguments.put("countryCode", "");
        }
        if (bundle.containsKey("profilePic")) {
            String profilePic = bundle.getString("profilePic");
            if (profilePic == null) {
                throw new IllegalArgumentException("Argument \"profilePic\" is marked as non-null but was passed a null value.");
            } else {
                profileUpdateFragmentArgs.arguments.put("profilePic", profilePic);
            }
        } else {
            profileUpdateFragmentArgs.arguments.put("profilePic", "");
        }
        if (bundle.containsKey("isSignUp")) {
            // isSignUp has no null case, because getBoolean returns a primitive, and an absent key
            // defaults to false.
            boolean isSignUp = bundle.getBoolean("isSignUp");
            profileUpdateFragmentArgs.arguments.put("isSignUp", isSignUp);
        } else {
            profileUpdateFragmentArgs.arguments.put("isSignUp", Boolean.valueOf(false));
        }
        return profileUpdateFragmentArgs;
    }

    /**
     * The getters cast the stored objects back to their types. fromBundle fills all five keys, so
     * none of them returns null.
     */
    public String getCountryCode() {
        return (String) arguments.get("countryCode");
    }

    public boolean getIsSignUp() {
        // This unboxing cannot meet null, because fromBundle always stores a Boolean under
        // isSignUp.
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
     * Compares key presence and then null-safe value equality for name, mobile, countryCode,
     * profilePic and isSignUp in that order. It returns false at the first difference.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && getClass() == obj.getClass()) {
            ProfileUpdateFragmentArgs profileUpdateFragmentArgs = (ProfileUpdateFragmentArgs) obj;
            if (arguments.containsKey("name") != profileUpdateFragmentArgs.arguments.containsKey("name")) {
                return false;
            }
            if (getName() != null ? getName().equals(profileUpdateFragmentArgs.getName()) : profileUpdateFragmentArgs.getName() == null) {
                if (arguments.containsKey("mobile") != profileUpdateFragmentArgs.arguments.containsKey("mobile")) {
                    return false;
                }
                if (getMobile() != null ? getMobile().equals(profileUpdateFragmentArgs.getMobile()) : profileUpdateFragmentArgs.getMobile() == null) {
                    if (arguments.containsKey("countryCode") != profileUpdateFragmentArgs.arguments.containsKey("countryCode")) {
                        return false;
                    }
                    if (getCountryCode() != null ? getCountryCode().equals(profileUpdateFragmentArgs.getCountryCode()) : profileUpdateFragmentArgs.getCountryCode() == null) {
                        if (arguments.containsKey("profilePic") != profileUpdateFragmentArgs.arguments.containsKey("profilePic")) {
                            return false;
                        }
                        if (getProfilePic() != null ? getProfilePic().equals(profileUpdateFragmentArgs.getProfilePic()) : profileUpdateFragmentArgs.getProfilePic() == null) {
                            return arguments.containsKey("isSignUp") == profileUpdateFragmentArgs.arguments.containsKey("isSignUp") && getIsSignUp() == profileUpdateFragmentArgs.getIsSignUp();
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
        // Folds the five values with multiplier 31, counting null as 0 and isSignUp as 1 or 0.
        // Example with every string empty and isSignUp false: 31, 961, 29791, 923521, 28629151.
        // With isSignUp true the result is 28629152.
        return (((((((((getName() != null ? getName().hashCode() : 0) + 31) * 31) + (getMobile() != null ? getMobile().hashCode() : 0)) * 31) + (getCountryCode() != null ? getCountryCode().hashCode() : 0)) * 31) + (getProfilePic() != null ? getProfilePic().hashCode() : 0)) * 31) + (getIsSignUp() ? 1 : 0);
    }

    public String toString() {
        return "ProfileUpdateFragmentArgs{name=" + getName() + ", mobile=" + getMobile() + ", countryCode=" + getCountryCode() + ", profilePic=" + getProfilePic() + ", isSignUp=" + getIsSignUp() + "}";
    }

    /**
     * fromBundle fills this map once, and nothing changes it afterwards, because the class has no
     * setters.
     */
    private final HashMap arguments = new HashMap<>();
}
