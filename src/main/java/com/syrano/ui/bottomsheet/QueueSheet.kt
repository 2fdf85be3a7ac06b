package com.syrano.ui.bottomsheet

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.analytics.FirebaseAnalytics
import com.syrano.data.model.Queue
import com.syrano.filltechsolutions.R
import com.syrano.utils.DateUtils

/**
 * Offers a copy action for a queued post. Tapping the copy row logs an analytics event, puts a
 * formatted text of the post on the clipboard, shows a toast to confirm and closes the sheet. The
 * Queue is stored in the arguments under "queue" by newInstance and read back in onViewCreated.
 */
class QueueSheet : BottomSheetDialogFragment() {
    /**
     * Filled in only when the copy row is tapped, not in onCreate. It stays null if there is no
     * activity at that moment.
     */
    private var analytics: FirebaseAnalytics? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BaseBottomSheetDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bottom_sheet_queue, container, false)
    }

    fun newInstance(queue: Queue): QueueSheet {
        val f = QueueSheet()
        val args = Bundle()

        args.putSerializable("queue", queue)
        f.arguments = args
        return f
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The cast throws if there is no "queue" argument.
        val queue = arguments?.getSerializable("queue") as Queue

        view.findViewById<LinearLayout>(R.id.bottom_sheet_copy).setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {

                // Logs "queue_more_copy" with the post id as ITEM_ID. If analytics is null,
                // nothing is logged.
                analytics = activity?.let { FirebaseAnalytics.getInstance(it) }
                val bundle = Bundle()
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, queue._id)
                analytics?.logEvent("queue_more_copy", bundle)

                this@QueueSheet.activity?.let {c ->
                    val date = DateUtils.formatFullDate(DateUtils.parseIsoDate(queue.post_time))
                    // For a post_desc of "Hi", the text is "Hi \n\n Shared from " followed by the
                    // app name, then the date in parentheses on its own line, then the
                    // content_share string.
                    val shareBody = "${queue.post_desc} \n\n Shared from ${c.getString(R.string.app_name)} \n($date) \n${c.getString(R.string.content_share)}"
                    (c.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText(c.getString(R.string.app_name), shareBody))
                    Toast.makeText(c, "Queue text copied", Toast.LENGTH_SHORT).show()
                }

                // Runs even when there is no activity and nothing was copied.
                dismiss()
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
