/*
 * Sends one file part and two text parts to the server through ApiService.
 */
package com.syrano.data.repository

import android.content.Context
import com.syrano.data.model.ResponseUpload
import com.syrano.network.ApiClient
import com.syrano.network.ApiService
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call

class UploadRepository(private val context: Context) {
    private val apiService = ApiClient(context).createService(ApiService::class.java)

    fun uploadFile(
        fileToUpload: MultipartBody.Part, post: RequestBody, id: RequestBody
    ): Call<ResponseUpload> {
        // The Call is returned unexecuted. The caller must enqueue or execute it and may cancel
        // it.
        return apiService.uploadFile(fileToUpload, post, id)
    }
}
