/*
 * Shows the paged services in a RecyclerView. Each row is inflated from the service layout and
 * filled with five text fields. The diff callback lets a newly submitted list update only the rows
 * that changed.
 */
package com.syrano.ui.service

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.syrano.data.model.Service
import com.syrano.filltechsolutions.R

/** Rows of My services: name, number, address, details, status. */
class ServiceAdapter : PagedListAdapter<Service, ServiceAdapter.ServiceViewHolder>(diffCallback) {

    companion object {
        /**
         * Rows match by serviceId and their contents are compared with equals, so a changed field
         * of the same service rebinds that row in place.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<Service>() {
            override fun areItemsTheSame(oldItem: Service, newItem: Service) = oldItem.serviceId == newItem.serviceId
            override fun areContentsTheSame(oldItem: Service, newItem: Service) = oldItem == newItem
        }
    }

    class ServiceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ServiceViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.layout_item_recyclerview_service, parent, false)
    )

    override fun onBindViewHolder(holder: ServiceViewHolder, position: Int) {
        /**
         * Null is a placeholder that the paged list has not loaded yet; a recycled row then keeps
         * the text it last showed.
         */
        val service = getItem(position) ?: return
        with(holder.itemView) {
            findViewById<TextView>(R.id.txtName).text = service.name
            findViewById<TextView>(R.id.txtNumber).text = service.number
            findViewById<TextView>(R.id.txtAddress).text = service.address
            findViewById<TextView>(R.id.txtDetails).text = service.details
            findViewById<TextView>(R.id.txtStatus).text = service.status
        }
    }
}
