/*
 * Keeps the sign-up state and chains the backend calls behind it. validatePhone normalizes the
 * number and leads to checkUserExist, whose code is published through stepStateData. signUp and
 * updateProfile obtain a userId and lead to saveUser, which stores the login in preferences and
 * flips loggedInData. mobile, countryCode, name, userId and imageLink are shared by all these
 * calls and overwritten by their responses, so later requests send whatever the last response
 * left. Every onFailure only logs, leaving both LiveData values unchanged.
 */
package com.syrano.ui.signup

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.syrano.data.model.RequestCheckPhoneNumber
import com.syrano.data.model.RequestCheckUserExist
import com.syrano.data.model.RequestSetUser
import com.syrano.data.model.RequestSignUp
import com.syrano.data.model.RequestUpdateProfile
import com.syrano.data.model.ResponseCheckUser
import com.syrano.data.model.ResponseValidatePhone
import com.syrano.data.model.SimpleResponse
import com.syrano.data.repository.QueueRepository

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

class SignupViewModel(application: Application) : AndroidViewModel(application) {
    private val queueRepository = QueueRepository(application)

    /**
     * Private preferences file that saveUser writes the login keys into.
     */
    val preferences: SharedPreferences = application.getApplicationContext()
        .getSharedPreferences("AppPreference", Context.MODE_PRIVATE)

    val imageLink = MutableLiveData<String>("")


    var mobile = ""
    var countryCode = ""
    var name = ""
    var userId = ""


    /**
     * -1 means no step has been decided yet; resetStep puts it back.
     */
    private val stepState = MutableLiveData<Int>(-1)
    val stepStateData: LiveData<Int> = stepState




    /**
     * Stays false until saveUser gets a status 200 reply.
     */
    private val loggedInState = MutableLiveData<Boolean>(false)
    val loggedInData: LiveData<Boolean> = loggedInState


    fun validatePhone(phone: String) {
        // Sends whatever countryCode held before this call.
        val request = RequestCheckPhoneNumber(phone, countryCode)
        queueRepository.apiService.checkPhoneNumber(request, "https://apinew.appservice.example/phoneNumberCheck").enqueue(object : Callback<ResponseValidatePhone> {
            override fun onResponse(call: Call<ResponseValidatePhone>, response: Response<ResponseValidatePhone>) {
                val vPhone = response.body()
                Timber.d("${vPhone ?: "nil"}")
                // A null body, which Retrofit gives for a non-2xx reply, stops the chain here with
                // only a log line.
                vPhone?.let {
                    this@SignupViewModel.mobile = it.data.internationalFormat
                    this@SignupViewModel.countryCode = it.data.regionCode
                    // Runs only after mobile and countryCode hold the server's normalized values,
                    // because checkUserExist sends them.
                    checkUserExist()
                }
            }
            override fun onFailure(call: Call<ResponseValidatePhone>, throwable: Throwable) {
                Timber.d(throwable.localizedMessage ?: "")
            }        })

    }


    fun signUp(name: String) {
        // imageLink.value must not be null here; the request is built from the current mobile and
        // countryCode fields.
        queueRepository.apiService.signUp(RequestSignUp(name, mobile, imageLink.value!!, countryCode)).enqueue(object : Callback<ResponseCheckUser> {
            override fun onResponse(call: Call<ResponseCheckUser>, response: Response<ResponseCheckUser>) {
                // If the body, data or value is missing, userId stays as it was and no save
                // happens.
                response.body()?.data?.value?.let {
                    userId = it.id
                    saveUser()
                }
            }
            override fun onFailure(call: Call<ResponseCheckUser>, throwable: Throwable) {
                Timber.e(throwable)
            }        })
    }


    /**
     * Same flow as signUp, using the update request.
     */
    fun updateProfile(name: String) {
        queueRepository.apiService.updateProfile(RequestUpdateProfile(name, mobile, imageLink.value!!, countryCode)).enqueue(object : Callback<ResponseCheckUser> {
            override fun onResponse(call: Call<ResponseCheckUser>, response: Response<ResponseCheckUser>) {
                response.body()?.data?.value?.let {
                    userId = it.id
                    saveUser()
                }
            }
            override fun onFailure(call: Call<ResponseCheckUser>, throwable: Throwable) {
                Timber.e(throwable)
            }        })
    }

    fun resetStep() {
        // Observers are notified again, and SignupStepObserver ignores -1.
        stepState.value = -1
    }

    fun checkUserExist() {
        val requestCheckUserExist = RequestCheckUserExist(mobile, countryCode)
        queueRepository.apiService.checkUserExist(requestCheckUserExist).enqueue(object : Callback<ResponseCheckUser> {
            override fun onResponse(call: Call<ResponseCheckUser>, response: Response<ResponseCheckUser>) {
                val responseCheckUser = response.body()
                if (responseCheckUser != null) {
                    responseCheckUser.data?.let {
                        // For codes 1 and 2 the server's stored profile replaces the local fields,
                        // and value must be present; code 0 keeps what validatePhone set.
                        if (it.code == 1 || it.code == 2) {
                            it.value!!.let { value ->
                                name = value.name
                                mobile = value.mobile
                                countryCode = value.countryCode
                                imageLink.value = value.profilePic
                                userId = value.id

                            }
                        }
                        // Published for every code, so code 0 still reaches the observer and opens
                        // the sign-up profile screen.
                        stepState.value = it.code
                    }
                }            }
            override fun onFailure(call: Call<ResponseCheckUser>, throwable: Throwable) {
                Timber.e(throwable)
            }

        })
    }

    fun saveUser() {
        // Sends the userId, name, mobile and image held at call time, which is why signUp and
        // updateProfile set userId before calling this.
        val requestSetUser = RequestSetUser(userId, "5aedd5c9b907cb072efc2beb", name, mobile, imageLink.value!!)
        queueRepository.apiService.setUser(requestSetUser, "https://web.appservice.example/app_set_user").enqueue(object : Callback<SimpleResponse> {
            override fun onResponse(call: Call<SimpleResponse>, response: Response<SimpleResponse>) {
                if (response.isSuccessful) {
                    val basicResponse = response.body()
                    if (basicResponse != null) {
                        // Only an HTTP success with a body whose status is 200 counts; anything
                        // else leaves preferences and loggedInState untouched.
                        if (basicResponse.status == 200) {
                            // apply makes the values visible to this preferences object at once
                            // and writes them to disk later.
                            preferences.edit()
                                .putString("user_id_logged", userId)
                                .putBoolean("is_logged_in", true)
                                .putString("user_name", name)
                                .apply()
                            // Wakes SignupFinishObserver, which leaves the sign-up flow.
                            loggedInState.value = true
                        }
                    }
                }            }
            override fun onFailure(call: Call<SimpleResponse>, throwable: Throwable) {
                Timber.e(throwable)
            }

        })
    }

}
