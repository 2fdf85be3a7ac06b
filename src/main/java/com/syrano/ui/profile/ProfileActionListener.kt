/*
 * Handles a click on a profile view according to an integer action code set at construction. Code
 * 0 navigates from the observer's fragment to the picture view, passing the name and a one-element
 * URL array. Codes 1 and 2 both open the dialer with the profile's mobile number. When the contact
 * is private, or starting the dial activity throws, a toast is shown instead.
 */
package com.syrano.ui.profile

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.navigation.fragment.NavHostFragment
import com.syrano.data.model.Profile

class ProfileActionListener(val action: Int, val observer: ProfileFragment.ProfileObserver, val profile: Profile) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Any action other than 0, 1 or 2 falls to the else branch and throws
        // NullPointerException.
        when (action) {
            0 -> {
                // The stored picture path is joined to the fixed prefix with no separator added.
                val profilePic = arrayOf("https://s3.amazonaws.com/media.example/files" + profile.profile_pic)
                val name = profile.name
                val directions = ViewProfilePictureAction(name, profilePic, null)
                NavHostFragment.findNavController(observer.profileFragment).navigate(directions)
            }
            1 -> if (profile.contactPrivate) {
                Toast.makeText(observer.profileFragment.requireActivity(), "Phone number is private", Toast.LENGTH_SHORT).show()
            } else {
                // Starting the intent inside try turns a failure, such as no activity handling
                // ACTION_DIAL, into a toast instead of a crash.
                try {
                    val uri = Uri.parse("tel:" + profile.mobile)
                    observer.profileFragment.startActivity(Intent(Intent.ACTION_DIAL, uri))
                } catch (e: Exception) {
                    Toast.makeText(observer.profileFragment.requireActivity(), "Unable to use this feature on your phone", Toast.LENGTH_SHORT).show()
                    e.printStackTrace()
                }

            }
            2 -> if (profile.contactPrivate) {
                Toast.makeText(observer.profileFragment.requireActivity(), "Phone number is private", Toast.LENGTH_SHORT).show()
            } else {
                try {
                    val uri = Uri.parse("tel:" + profile.mobile)
                    observer.profileFragment.startActivity(Intent(Intent.ACTION_DIAL, uri))
                } catch (e:Exception) {
                    Toast.makeText(observer.profileFragment.requireActivity(), "Unable to use this feature on your phone", Toast.LENGTH_SHORT).show()
                    e.printStackTrace()
                }

            }
            else -> throw NullPointerException()
        }
    }
}
