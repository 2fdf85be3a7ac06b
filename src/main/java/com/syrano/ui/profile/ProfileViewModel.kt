/*
 * Exposes the profile LiveData of a ProfileRepository built from the application, so observers
 * read the repository's value directly across configuration changes.
 */
package com.syrano.ui.profile

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.syrano.data.model.Profile
import com.syrano.data.repository.ProfileRepository

class ProfileViewModel(application: Application) : AndroidViewModel(application) {

    private val repository =
        ProfileRepository(application)
    val profile: LiveData<Profile?>

    init {
        profile = repository.profile
    }
}
