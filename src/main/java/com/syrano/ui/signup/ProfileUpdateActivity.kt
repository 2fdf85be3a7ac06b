/*
 * Lets a user set a display name and profile picture, either during sign-up or to update an
 * existing profile, starting from values in the launching intent. Proceed sends the name to
 * SignupViewModel as signUp or updateProfile. An observer on loggedInData then moves on to
 * ChannelActivity or to a fresh MainActivity task. Change Image opens ImagePicker with request
 * code 100, and its result goes to FileUploadViewModel, whose uploading flag starts the upload.
 * The view model's imageLink drives the avatar loaded through Glide.
 */
package com.syrano.ui.signup

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputEditText
import com.syrano.filltechsolutions.R
import com.syrano.gallery.ui.imagepicker.ImagePicker
import com.syrano.ui.MainActivity
import com.syrano.ui.channel.ChannelActivity
import com.syrano.ui2.hideSoftKeyboard

import java.io.File
import timber.log.Timber

class ProfileUpdateActivity : AppCompatActivity() {
    /**
     * Read from the isSignUp extra; when true, Proceed calls signUp, and otherwise it calls
     * updateProfile.
     */
    private var isSignup = false
    /**
     * When true, a successful login goes to ChannelActivity, marked as first time, instead of
     * MainActivity.
     */
    private var isFirstTime = false
    /**
     * Both view models are scoped to this activity and set at the start of onCreate; reading them
     * before then throws.
     */
    lateinit var uploadViewModel: FileUploadViewModel
    lateinit var signUpViewModel: SignupViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_profile_update)
        uploadViewModel = ViewModelProvider(this).get(FileUploadViewModel::class.java)
        signUpViewModel=ViewModelProvider(this).get(SignupViewModel::class.java)
        findViewById<Toolbar>(R.id.toolbarP).apply { title = "Profile Update" }
        val toolbar: Toolbar = findViewById(R.id.toolbarP)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(
            true
        )
        // Missing string extras fall back to empty strings, while profilePic is passed through as
        // it is.
        signUpViewModel.mobile= intent.getStringExtra("mobile")?:""
        signUpViewModel.countryCode= intent.getStringExtra("countryCode")?:""
        isSignup= intent.getBooleanExtra("isSignUp",false)
        signUpViewModel.name=intent.getStringExtra("name")?:""
        signUpViewModel.imageLink.setValue(intent.getStringExtra("profilePic"))
        signUpViewModel.userId=intent.getStringExtra("userId")?:""
        isFirstTime=intent.getBooleanExtra("isFirstTime",false)
        findViewById<EditText>(R.id.edtName).setText(signUpViewModel.name)
        findViewById<TextView>(R.id.phone_message).setText(signUpViewModel.mobile)
        findViewById<FloatingActionButton>(R.id.btnChangeImage).setOnClickListener {
            val builder = ImagePicker.Builder(this)
            builder.config.setFolderMode(true)
            builder.config.setShowCamera(true)
            builder.config.setMultipleMode(false)
            // onActivityResult matches this code to recognise the picker's result.
            builder.config.setRequestCode(100)
            builder.config.setMaxSize(1)
            builder.config.setShowDoneButton(true)
            builder.start()
        }
        findViewById<MaterialButton>(R.id.btnProceed).setOnClickListener {
            hideSoftKeyboard(this)
            val name=findViewById<TextInputEditText>(R.id.edtName).text.toString()
            // An empty name skips sign-up, update and the login observer.
            if(name.isNotEmpty())
            {
                signUpViewModel.name=name
                if(isSignup)
                {
                    signUpViewModel.signUp(name)
                }
                else {
                    signUpViewModel.updateProfile(name)
                }
                // One login observer, however often Proceed is tapped.
                signUpViewModel.loggedInData.removeObservers(this)
                signUpViewModel.loggedInData.observe(this, Observer {
                    // Only true navigates; false leaves the user on this screen.
                    if(it)
                    {
                            if (isFirstTime) {
                                // Finishing means back does not return to this screen.
                                startActivity(Intent(this@ProfileUpdateActivity,ChannelActivity::class.java).also{it.putExtra("isFirstTime",true)})
                                finish()
                            }
                            else {
                                // NEW_TASK together with CLEAR_TASK wipes the current task, so
                                // MainActivity becomes its only activity and back cannot come
                                // here.
                                startActivity(Intent(this@ProfileUpdateActivity,MainActivity::class.java).apply { this.flags=Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK })
                            }
                    }
                })
            }
        }
        signUpViewModel.imageLink.observe(this, Observer {
            if(it.isNotEmpty()) {
                // The link is appended directly to a fixed storage base path, so a link of
                // "/p.png" ends the address in "files/p.png". An empty link leaves the current
                // image or placeholder in place.
                Glide.with(this).load("https://s3.amazonaws.com/bucket.example/files$it").placeholder(R.drawable.placeholder_user).encodeFormat(
                    Bitmap.CompressFormat.PNG).transform(
                    CenterCrop(),
                    RoundedCorners(60)
                )
                    .into(findViewById<ImageView>(R.id.imgProfilePic))
            }
        })
    }

    /**
     * This function is used to handle what happen when back button is pressed
     */
    override fun onSupportNavigateUp(): Boolean {
        // Finishing first makes the up arrow close this screen whatever parent is declared; the
        // super result is still returned.
        finish()
        return super.onSupportNavigateUp()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful pick from the request with code 100 that carries data is handled; a
        // cancel changes nothing.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
            // GalleryImages holds the picked images, and each one's path becomes a File for
            // processImages.
            uploadViewModel.images =
                data.getParcelableArrayListExtra("GalleryImages")
            Timber.d("Inside the Activitty Result")
            var imageFiles = ArrayList<File>()
            for (image in uploadViewModel.images)
                imageFiles.add(File(image.path))
            uploadViewModel.processImages(imageFiles)
            // Upload starts only after the view model reports uploading as true.
            // One observer: the one of this pick.
            uploadViewModel.uploading.removeObservers(this)
            // With no images, no uploading observer is attached, so no upload starts.
            if(uploadViewModel.images.size>0)
                uploadViewModel.uploading.observe(this,Observer{
                    if(it)
                    {
                        uploadViewModel.upload()
                        // Removing first keeps a single uploadState observer across repeated
                        // picks. The state then goes to ProfileUpdateActivityObserver through an
                        // ImageUploadHandler wrapping this activity.
                        uploadViewModel.uploadState?.removeObservers(this)
                        uploadViewModel.uploadState?.observe(this, ProfileUpdateActivityObserver(ImageUploadHandler(this)))
                    }

                })
        }
    }

    /** What the upload observer reaches this screen through. */
    class ImageUploadHandler(val outer: ProfileUpdateActivity)
}
