/*
 * Handles a click on a channel row by copying the row checkbox's current state into
 * channel.isEnabled and then reporting the channel and its position to the listener.
 */
package com.syrano.channels.ui

import android.view.View
import android.widget.CheckBox
import com.syrano.data.model.QChannels
import com.syrano.filltechsolutions.R
import com.syrano.utils.listener.ChannelListener

class ChannelItemClickListener(
    private val holder: ChannelsAdapter.ChannelViewHolder,
    private val channel: QChannels,
    private val listener: ChannelListener,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // ChannelsAdapter makes this checkbox non-clickable, so this click does not toggle it; it
        // holds the state it was last given.
        val checkBox = holder.itemView.findViewById<CheckBox>(R.id.checkBox)
        channel.isEnabled = checkBox.isChecked
        listener.onChannelSelected(channel, position)
    }

}
