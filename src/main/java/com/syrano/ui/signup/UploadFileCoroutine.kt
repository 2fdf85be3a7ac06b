/*
 * Uploads one picked file as a multipart request and merges the reply into FileUploadViewModel's
 * shared state. All instances started by one upload call share uploadedFiles and index. Together,
 * their responses decide when the batch is done. execute returns once the call is enqueued. The
 * callback then writes uploadState, attachments and notification id 2.
 */
package com.syrano.ui.signup

import com.syrano.data.model.Attachments
import com.syrano.data.model.PostFiles
import com.syrano.data.model.ResponseUpload
import com.syrano.filltechsolutions.R
import com.syrano.utils.FileFormat
import com.syrano.utils.TaskStatus
import java.io.File
import kotlin.jvm.internal.Ref
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

internal class UploadFileCoroutine(
    val file: PostFiles,
    val viewModel: FileUploadViewModel,
    val key: String,
    val userId: String,
    val uploadedFiles: ArrayList<PostFiles>,
    val index: Ref.IntRef
) {
    fun execute() {
        var requestFile: RequestBody? = null
        val image = File(file.file_path)
        requestFile = when (FileFormat.JPEG) {
            FileFormat.M4A -> image.asRequestBody("audio/m4a".toMediaTypeOrNull())
            FileFormat.JPEG -> image.asRequestBody("image/jpeg".toMediaTypeOrNull())
            FileFormat.PNG -> image.asRequestBody("*/*".toMediaTypeOrNull())
            FileFormat.PDF -> image.asRequestBody("application/pdf".toMediaTypeOrNull())
            FileFormat.MP4 -> image.asRequestBody("*/*".toMediaTypeOrNull())
        }

        // The file goes under the form name "file" with its own name. key and userId travel as
        // plain form fields, and the defaults from upload send an empty userId and "post".
        val filePart: MultipartBody.Part =
            MultipartBody.Part.createFormData("file", image.name, requestFile)
        val keyPart = key.toRequestBody(MultipartBody.FORM)
        val userIdPart = userId.toRequestBody(MultipartBody.FORM)
        viewModel.repository.uploadFile(
            filePart, keyPart, userIdPart
        )
            .enqueue(
            object : Callback<ResponseUpload> {
                // A failure sets ERROR and swaps the text of notification 2 to the upload error
                // message. The notification stays on screen.
                override fun onFailure(call: Call<ResponseUpload>, t: Throwable) {
                    Timber.e(t)
                    viewModel.uploadState.value = TaskStatus.ERROR

                    viewModel.notificationBuilder.setContentText(viewModel.context.getString(R.string.error_upload))
                    viewModel.notificationManager.notify(2, viewModel.notificationBuilder.build())
                }

                override fun onResponse(
                    call: Call<ResponseUpload>,
                    response: Response<ResponseUpload>
                ) {
                    // Only a body whose data.value is non-null and non-empty adds an entry. That
                    // value is stored as file_path, while the name and size are copied from the
                    // local file.
                    if ((response.body() != null) && (response.body()!!.data != null) &&
                        (response.body()!!.data!!.value != null) && (response.body()!!.data!!.value!!.isNotEmpty())
                    ) {
                        uploadedFiles.add(
                            PostFiles(
                                file.file_name,
                                file.file_size,
                                response.body()!!.data!!.value
                            )
                        )
                    }
                    // Each response that is not the last moves index up by one, and the response
                    // that finds it at postFiles.size - 1 ends the batch. For example, with three
                    // files the first two responses move index from 0 to 1 to 2, and the third
                    // sees 2 == 2. Responses without a value still count.
                    if (index.element == (viewModel.postFiles.size - 1)) {
                        viewModel.notificationManager.cancel(2)
                        // attachments is rebuilt only from uploadedFiles, so files whose response
                        // had no value are left out. Every entry is given the type "image".
                        viewModel.attachments.clear()
                        uploadedFiles.forEach {
                            viewModel.attachments.add(
                                Attachments(
                                    it.file_path!!,
                                    it.file_name,
                                    it.file_size.toString(),
                                    "image"
                                )
                            )
                        }
                        viewModel.uploadState.value = TaskStatus.COMPLETE
                    } else {
                        index.element = index.element + 1
                    }
                }
            })
    }
}
