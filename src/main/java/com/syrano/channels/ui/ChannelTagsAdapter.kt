/*
 * Shows a fixed list of tag strings, one inflated chip layout per tag, and writes each string into
 * that chip's text view.
 */
package com.syrano.channels.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syrano.filltechsolutions.R

class ChannelTagsAdapter(
    private val tags: List<String>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds no view references, so the text view is looked up again on every bind.
     */
    class TagViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.layout_recyclerview_channel_chip, parent, false)
        return TagViewHolder(view)
    }

    override fun getItemCount(): Int {
        // The row count is the size of the list given at construction; no change notifications are
        // sent from here.
        return tags.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // RecyclerView passes only positions below getItemCount, so indexing the list cannot go
        // out of range.
        val tag = tags[position]
        holder.itemView.run {
            findViewById<TextView>(R.id.textViewTag).run {
                text = tag
            }
        }
    }

}
