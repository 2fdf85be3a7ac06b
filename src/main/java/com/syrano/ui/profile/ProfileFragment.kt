/*
 * Observes the profile from ProfileViewModel and fills the profile screen each time it changes.
 * ProfileObserver holds the fragment and reads its current view. It wires the photo, the number
 * and the call button to ProfileActionListener, with one code per action.
 */
package com.syrano.ui.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.syrano.data.model.Profile
import com.syrano.filltechsolutions.R
import com.syrano.utils.image.ImageLoader

/** The signed-in user's profile, as saved with the feed: photo (opens the viewer), name, number (dials). */
class ProfileFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_profile, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ViewModelProvider(this).get(ProfileViewModel::class.java).profile
            .observe(viewLifecycleOwner, ProfileObserver(this))
    }

    /** Shows each emitted profile and binds the actions of ProfileActionListener to it. */
    class ProfileObserver(val profileFragment: Fragment) : Observer<Profile?> {
        override fun onChanged(profile: Profile?) {
            // A null profile leaves the screen as it is.
            if (profile == null) return
            // requireView throws once the view is gone. Observing with viewLifecycleOwner keeps
            // these calls inside the view's life.
            val view = profileFragment.requireView()
            val photo = view.findViewById<ImageView>(R.id.imgProfilePic)
            val mobile = view.findViewById<TextView>(R.id.txtMobile)
            view.findViewById<TextView>(R.id.txtName).text = profile.name
            view.findViewById<TextView>(R.id.txtAbout).text = profile.about
            mobile.text = profile.mobile
            // The picture path is joined to a fixed base with no separator added.
            ImageLoader.loadImage(photo, "https://s3.amazonaws.com/media.example/files" + profile.profile_pic)
            // The listeners are set again on each change, so they always hold the latest profile.
            photo.setOnClickListener(ProfileActionListener(0, this, profile))
            mobile.setOnClickListener(ProfileActionListener(1, this, profile))
            view.findViewById<View>(R.id.btnCall).setOnClickListener(ProfileActionListener(2, this, profile))
        }
    }
}
