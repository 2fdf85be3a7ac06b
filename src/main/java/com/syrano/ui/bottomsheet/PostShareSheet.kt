/*
 * Draws a queued post into a card that is never shown on screen, captures the card as a bitmap,
 * saves it to a cache file and opens the system share chooser with it. The sheet then closes
 * itself. The Queue arrives in the arguments under "queue", which newInstance sets. All the work
 * happens in onViewCreated. The sheet itself shows the progress layout, while a separate share
 * layout is filled from the queue, sized by hand and captured. The lateinit view fields are
 * assigned there, and they point into that hidden card, not into the visible sheet.
 */
package com.syrano.ui.bottomsheet

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.analytics.FirebaseAnalytics
import com.syrano.channels.ui.ChannelTagsAdapter
import com.syrano.data.model.Queue
import com.syrano.filltechsolutions.R
import com.syrano.utils.DateUtils
import com.syrano.utils.task.ActivityUtils

class PostShareSheet : BottomSheetDialogFragment(){

    private lateinit var descriptionView: TextView
    private lateinit var timeView: TextView
    private lateinit var backgroundLayout: RelativeLayout
    private lateinit var channelsView: RecyclerView
    private lateinit var profileNameView: TextView

    /**
     * Returns a new sheet; the instance it is called on is not changed. The Queue is stored as
     * Serializable in the arguments, and fragment arguments are kept when the fragment is
     * recreated.
     */
    fun newInstance(queue: Queue): PostShareSheet {
        val bundle = Bundle().apply { putSerializable("queue", queue) }
        return PostShareSheet().apply { arguments = bundle }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BaseBottomSheetDialog)
        activity?.let { FirebaseAnalytics.getInstance(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?)
            : View? = inflater.inflate(R.layout.bottom_sheet_progress, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val bundle = arguments
        // The cast throws if the arguments or the "queue" entry are missing, so the sheet has to
        // be built through newInstance.
        val queue = bundle?.getSerializable("queue") as Queue

        val inflater = (activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
        // The card is inflated into a new RelativeLayout that is never attached to the window.
        val shareLayout = RelativeLayout(activity).also { view -> inflater.inflate(R.layout.bottom_sheet_share, view, true) }

        descriptionView = shareLayout.findViewById(R.id.textViewPostDescription)
        timeView = shareLayout.findViewById(R.id.textViewTimeStamp)
        backgroundLayout = shareLayout.findViewById(R.id.relativeLayoutBackground)
        channelsView = shareLayout.findViewById(R.id.recyclerViewChannels)
        profileNameView = shareLayout.findViewById(R.id.textViewProfileName)
        descriptionView.text = queue.post_desc
        timeView.text = activity?.getString(R.string.posted_on_time, DateUtils.formatFullDate(DateUtils.parseIsoDate(queue.post_time)))

        // The colour is applied only when bg_colour is not empty. Color.parseColor throws for text
        // it cannot read as a colour.
        if(queue.bg_colour.isNotEmpty())
            backgroundLayout.setBackgroundColor(Color.parseColor(queue.bg_colour))

        // Shows the queue's tags as a horizontal list.
        channelsView.layoutManager = LinearLayoutManager(this.context).apply{ orientation = LinearLayoutManager.HORIZONTAL }
        channelsView.adapter = ChannelTagsAdapter(queue.tags)

        profileNameView.text = this@PostShareSheet.getString(R.string.app_name) + " App"
        shareLayout.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        // A view that is not attached has zero size until it is measured and laid out, so this is
        // done here, at the origin, before the capture.
        shareLayout.measure(shareLayout.layoutParams.width, shareLayout.layoutParams.height)
        shareLayout.layout(0, 0, shareLayout.measuredWidth, shareLayout.measuredHeight)

        //Capture and Share image
        val bitmap = ActivityUtils.captureViewBitmap(shareLayout)
        // Each step checks for null. If there is no bitmap, no activity or no saved file, sharing
        // is skipped, and dismiss is skipped too, so the sheet stays open.
        bitmap?.let {
            val file = activity?.let { a -> ActivityUtils.saveBitmapToCache(a, it, "image.jpg") }
            file?.let { f ->
                activity?.let { context ->
                    val bmpUri: Uri = FileProvider.getUriForFile(context, "com.syrano.filltechsolutions.myUniquefileprovider", f)
                    val shareIntent = Intent().apply {
                        action = Intent.ACTION_SEND
                        putExtra(Intent.EXTRA_STREAM, bmpUri)
                        type = "image/*"
                    }
                    // Finds every activity that can handle the share intent. repeat then calls
                    // grantUriPermission once for each match, each time with the app's own package
                    // name.
                    val resInfoList = context.packageManager.queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY)
                    repeat(resInfoList.size) {
                        context.grantUriPermission(
                                context.packageName, bmpUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                    }
                    // Starts the chooser from the activity, using the send_to string as its title.
                    context.startActivity(Intent.createChooser(shareIntent, context.resources.getText(R.string.send_to)))
                }
                dismiss()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
