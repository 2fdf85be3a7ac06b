/*
 * Compresses picked image files, uploads each one, and shows upload progress in a notification.
 * processImages fills postFiles with the compressed files, and upload must run after it. upload
 * posts the notification, then starts one UploadFileCoroutine per entry in postFiles. Those
 * workers share a result list and a counter, and they write back into uploadState, attachments and
 * the notification. Observers watch uploading and uploadState to learn when files are ready and
 * when the batch ends.
 */
package com.syrano.ui.signup

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.widget.Toast
import androidx.core.app.NotificationCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.syrano.data.model.Attachments
import com.syrano.data.model.PostFiles
import com.syrano.data.repository.UploadRepository
import com.syrano.filltechsolutions.R
import com.syrano.loader.ImageCompressor
import com.syrano.ui.model.Image
import com.syrano.utils.TaskStatus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

class FileUploadViewModel(application: Application) : AndroidViewModel(application) {
    internal val repository: UploadRepository
    val context: Context
    var images: ArrayList<Image> = ArrayList()
    val postFiles = ArrayList<PostFiles>()
    /**
     * Set to true once compression returns at least one file. It stays false if compression
     * returns an empty list or fails.
     */
    private var isUploading = MutableLiveData<Boolean>(false)
    val uploading: LiveData<Boolean> = isUploading
    /**
     * Each upload call moves this from LOADING to COMPLETE or ERROR. The ERROR value comes from a
     * worker's failure callback.
     */
    val uploadState = MutableLiveData<TaskStatus>()
    val notificationManager: NotificationManager
    /**
     * Assigned only in upload, before any worker starts. The workers later reuse it to change the
     * notification text.
     */
    lateinit var notificationBuilder: NotificationCompat.Builder
    /**
     * Rebuilt from the uploaded results when a batch finishes. The profile observers then read its
     * first entry.
     */
    val attachments = ArrayList<Attachments>()

    fun upload(userId: String = "", key: String = "post") {
        uploadState.value = TaskStatus.LOADING
        val uploadedFiles = ArrayList<PostFiles>()
        // A single mutable counter handed to every worker of this call. Each response can use it
        // to tell whether it is the last one.
        val index = Ref.IntRef()
        index.element = 0
        var resultIntent = Intent()
        // The content intent wraps an empty Intent. FLAG_IMMUTABLE keeps it unchanged after it is
        // handed to the notification.
        val resultPendingIntent: PendingIntent = PendingIntent.getActivity(
            context,
            0, resultIntent, PendingIntent.FLAG_IMMUTABLE
        )
        notificationBuilder = NotificationCompat.Builder(context, "general")
        notificationBuilder.setSmallIcon(R.drawable.ic_cloud_upload)
        notificationBuilder.setContentText(context.getString(R.string.uploading))
        notificationBuilder.setContentTitle(context.getString(R.string.app_name))
        // With indeterminate set to true, the bar animates and the 100/100 values are not shown as
        // progress.
        notificationBuilder.setProgress(100, 100, true)
        val channelId = "general"
        // The channel is created only on API 26 and above, where notifications need one. Its id
        // matches the "general" id given to the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val name = "General"
                val importance = NotificationManager.IMPORTANCE_DEFAULT
                val mChannel = NotificationChannel(channelId, name, importance)
                mChannel.enableLights(false)
                mChannel.lightColor = Color.BLUE
                mChannel.enableVibration(false)
                notificationManager.createNotificationChannel(mChannel)
            }
        }
        notificationBuilder.setContentIntent(resultPendingIntent)
        val newNotification = notificationBuilder.build()
        // The same id 2 is updated or cancelled by UploadFileCoroutine, so it must stay in step
        // with that class.
        notificationManager.notify(2, newNotification)
        if (postFiles.size > 0) {
            for (file in postFiles)
                // execute only enqueues a network call, so each coroutine returns at once. The
                // results come back in Retrofit callbacks.
                viewModelScope.launch {
                    UploadFileCoroutine(file, this@FileUploadViewModel, key, userId, uploadedFiles, index).execute()
                }
        } else {
            // With nothing to upload, the notification is removed and COMPLETE is reported
            // straight away with no attachments.
            notificationManager.cancel(2)
            attachments.clear()
            uploadState.value = TaskStatus.COMPLETE
        }
    }

    /**
     * The compressed files of a new pick replace the earlier ones in postFiles. Compression runs on
     * io, and results come back on the main thread because LiveData.value may only be set there.
     */
    fun processImages(actualImages: ArrayList<File>) {
        // Reset before compressing, so observers see false until new files have been stored.
        isUploading.value = false
        ImageCompressor(context)
            .compress(actualImages)
            .subscribeOn(Schedulers.io(), true)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : Consumer<ArrayList<File>> {
                    override fun accept(files: ArrayList<File>) {
                        postFiles.clear()
                        files.forEach {
                            postFiles.add(PostFiles(it.name, it.length(), it.absolutePath))
                            isUploading.value = true
                        }
                    }

                },
                object : Consumer<Throwable> {
                    // On failure postFiles keeps the files of the earlier pick, and the error
                    // message is shown as a toast.
                    override fun accept(throwable: Throwable) {
                        throwable.printStackTrace()
                        Toast.makeText(context, "${throwable.message}", Toast.LENGTH_SHORT).show()
                    }

                })
    }

    /**
     * The constructor-less vals are assigned here. The context comes from the application, so it
     * outlives any single screen.
     */
    init {
        repository = UploadRepository(application)
        context = application.applicationContext
        notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager


    }

}
