/*
 * Paged adapter for channel rows. Each bind shows the channel's name and description, ticks the
 * checkbox when the channel's _id is among the ids returned by getChannels, and attaches a new
 * ChannelItemClickListener to the row. DiffUtil treats two items as the same row when their _id
 * values match, and compares contents using QChannels equality. When autoSelectFirst is set,
 * binding position 0 with an unticked box reports that channel to the listener without any click.
 */
package com.syrano.channels.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.syrano.data.model.QChannels
import com.syrano.filltechsolutions.R
import com.syrano.ui2.getChannels
import com.syrano.utils.listener.ChannelListener

class ChannelsAdapter(
    private val channelClickListener: ChannelListener,
    private val autoSelectFirst: Boolean
) : PagedListAdapter<QChannels, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    class ChannelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    companion object {
        /**
         * Matching on _id lets a changed channel with the same id be rebound in place rather than
         * removed and re-inserted.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<QChannels>() {
            override fun areContentsTheSame(
                oldItem: QChannels,
                newItem: QChannels
            ): Boolean {
                return oldItem == newItem
            }

            override fun areItemsTheSame(
                oldItem: QChannels,
                newItem: QChannels
            ): Boolean {
                return oldItem._id == newItem._id
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.layout_recyclerview_channels, parent, false)
        return ChannelViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Paged lists return null for placeholder items, and those are skipped without binding
        // anything.
        val channel = getItem(position)
        channel?.let { item ->
            val channelHolder = holder as ChannelViewHolder
            holder.itemView.run {
                findViewById<TextView>(R.id.textViewTitle).text = channel.name
                findViewById<TextView>(R.id.textViewDescription).text = channel.description
                // The saved ids are read again on every bind, so the tick reflects the stored
                // selection at bind time.
                val channelIds = getChannels(this.context)
                // Making the checkbox non-clickable lets taps reach the row layout's click
                // listener instead of toggling the box.
                holder.itemView.findViewById<CheckBox>(R.id.checkBox).isClickable = false
                holder.itemView.findViewById<CheckBox>(R.id.checkBox).isChecked =
                    channelIds.contains(channel._id)
                // Example: with autoSelectFirst true and the first channel's id not saved, binding
                // row 0 calls onChannelSelected. If the listener saves that id, later binds see
                // the box ticked and do not call it again.
                if (position == 0 && !holder.itemView.findViewById<CheckBox>(R.id.checkBox)?.isChecked!! && autoSelectFirst) {
                    channelClickListener.onChannelSelected(channel, position)
                }
                // A fresh listener is created on each bind so that it holds the current item and
                // position for a recycled view.
                findViewById<ConstraintLayout>(R.id.linearLayoutChannel).setOnClickListener(
                    ChannelItemClickListener(channelHolder, item, channelClickListener, position)
                )
            }
        }
    }
}
