/*
 * Fills the profile form from the navigation arguments and copies them into the activity-scoped
 * SignupViewModel. Proceed calls signUp or updateProfile, chosen by isSignUp, and once
 * loggedInData turns true it tells MainActivity and goes home. A picked image goes through the
 * fragment's own FileUploadViewModel: processImages runs first, upload runs when uploading turns
 * true, and the upload state goes to an observer. imageLink drives the picture on screen.
 */
package com.syrano.ui.signup

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.android.material.textfield.TextInputEditText
import com.syrano.filltechsolutions.R
import com.syrano.gallery.ui.imagepicker.ImagePicker
import com.syrano.ui.MainActivity
import com.syrano.ui.model.Image
import com.syrano.ui2.hideSoftKeyboard
import java.io.File

/**
 * Name and picture after the in-app sign-in (MainActivity's graph): ProfileUpdateActivity's twin. The
 * sign-up state is the activity's SignupViewModel, shared with SignInFragment.
 */
class ProfileUpdateFragment : Fragment() {
    lateinit var signUpViewModel: SignupViewModel
    lateinit var uploadViewModel: FileUploadViewModel
    private val args: ProfileUpdateFragmentArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_profile_update, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Activity scope keeps the sign-up state across screens of the graph. The upload model
        // below lives and dies with this fragment.
        signUpViewModel = ViewModelProvider(requireActivity())[SignupViewModel::class.java]
        uploadViewModel = ViewModelProvider(this)[FileUploadViewModel::class.java]
        view.findViewById<Toolbar>(R.id.toolbarP).title = "Profile Update"
        signUpViewModel.mobile = args.mobile
        signUpViewModel.countryCode = args.countryCode
        signUpViewModel.name = args.name
        // The observer registered further down still gets this value, because LiveData hands its
        // latest value to a new observer.
        signUpViewModel.imageLink.value = args.profilePic
        view.findViewById<TextInputEditText>(R.id.edtName).setText(args.name)
        view.findViewById<TextView>(R.id.phone_message).text = args.mobile
        view.findViewById<View>(R.id.btnChangeImage).setOnClickListener {
            // The picker allows a single selection of at most one image, with folders and the
            // camera. Its result comes back to onActivityResult under REQUEST_IMAGE.
            val builder = ImagePicker.Builder(requireActivity())
            builder.config.setFolderMode(true)
            builder.config.setShowCamera(true)
            builder.config.setMultipleMode(false)
            builder.config.setRequestCode(REQUEST_IMAGE)
            builder.config.setMaxSize(1)
            builder.config.setShowDoneButton(true)
            builder.start(this)
        }
        view.findViewById<View>(R.id.btnProceed).setOnClickListener {
            hideSoftKeyboard()
            val name = view.findViewById<TextInputEditText>(R.id.edtName).text.toString()
            // An empty name does nothing more; the keyboard has already been hidden.
            if (name.isEmpty()) return@setOnClickListener
            signUpViewModel.name = name
            if (args.isSignUp) signUpViewModel.signUp(name) else signUpViewModel.updateProfile(name)
            // Earlier observers are removed first, so repeated taps on Proceed do not stack
            // observers and navigate more than once.
            signUpViewModel.loggedInData.removeObservers(viewLifecycleOwner)
            signUpViewModel.loggedInData.observe(viewLifecycleOwner, Observer {
                if (it) {
                    (requireActivity() as MainActivity).onUserLoggedIn()
                    (requireActivity() as MainActivity).showWelcomeMessage("Welcome $name")
                    findNavController().navigate(R.id.navigation_home)
                }
            })
        }
        signUpViewModel.imageLink.observe(viewLifecycleOwner, Observer {
            // An empty link loads nothing and keeps the current image. Any other link is appended
            // to the media base path, then cropped to the view with corners rounded by 60 pixels.
            if (it.isNotEmpty()) Glide.with(this).load("https://s3.amazonaws.com/bucket.example/files$it")
                .placeholder(R.drawable.placeholder_user).encodeFormat(Bitmap.CompressFormat.PNG)
                .transform(CenterCrop(), RoundedCorners(60)).into(view.findViewById<ImageView>(R.id.imgProfilePic))
        })
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result from this screen's own request, with data, goes on.
        if (requestCode != REQUEST_IMAGE || resultCode != Activity.RESULT_OK || data == null) return
        // A missing extra becomes an empty list. processImages still receives it, but no upload
        // observer is started.
        uploadViewModel.images = data.getParcelableArrayListExtra<Image>(ImagePicker.EXTRA_SELECTED_IMAGES) ?: ArrayList()
        uploadViewModel.processImages(ArrayList(uploadViewModel.images.map { File(it.path) }))
        // Old observers are dropped so that a second pick does not call upload twice.
        uploadViewModel.uploading.removeObservers(viewLifecycleOwner)
        if (uploadViewModel.images.isNotEmpty()) uploadViewModel.uploading.observe(viewLifecycleOwner, Observer {
            if (it) {
                uploadViewModel.upload()
                uploadViewModel.uploadState.removeObservers(viewLifecycleOwner)
                // Registered only once uploading is true and upload has been asked for. The
                // handler gives the observer a way back to this fragment.
                uploadViewModel.uploadState.observe(viewLifecycleOwner, ProfileUpdateFragmentObserver(ImageUploadHandler(this)))
            }
        })
    }

    /** What the upload observer reaches this screen through. */
    class ImageUploadHandler(val outer: ProfileUpdateFragment)

    private companion object {
        /**
         * Request code that onActivityResult matches to recognise the picker's result.
         */
        const val REQUEST_IMAGE = 100
    }
}
