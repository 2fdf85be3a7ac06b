/*
 * Shows a paged list of orders in a RecyclerView. Each row is one of two kinds, chosen by whether
 * the order carries products. getItemViewType picks the kind, onCreateViewHolder inflates a
 * matching holder, and onBindViewHolder casts the holder back and fills name, number, token,
 * amount, relative time, payment state, picture and a coloured status label. Product rows compute
 * their amount from the product list, while plain rows show the order's own price. Paging diffs
 * pages through a shared callback that matches orders by orderId.
 */
package com.syrano.order.adapter

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.syrano.data.model.Order
import com.syrano.filltechsolutions.R
import com.syrano.utils.DateUtils
import com.syrano.utils.image.ImageLoader
import com.syrano.utils.listener.OrderListener

/**
 * Takes the listener that row and click handlers receive together with the bound order; pages are
 * diffed with the companion's callback.
 */
class OrderAdapter(
    private val orderClickListener: OrderListener,
) : PagedListAdapter<Order, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * Returns 1 for an order with at least one product and 0 otherwise. A null item, which is a
     * paging placeholder not yet loaded, also maps to 0, so placeholders get plain holders.
     */
    override fun getItemViewType(position: Int): Int {
        val order = getItem(position)
        return when {
            order != null && order.products.isNotEmpty() -> 1
            else -> 0
        }
    }

    /**
     * A null item binds nothing, so a recycled holder keeps whatever it showed before until its
     * order loads. The casts below hold only because onCreateViewHolder builds a
     * PlainOrderViewHolder for type 0 and a ProductOrderViewHolder for type 1.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val order = getItem(position)
        if (order != null) {
            if (getItemViewType(position) == 0) { // Order without products
                holder as PlainOrderViewHolder
                // Set on every bind so a recycled row never keeps the listener of the order it
                // showed earlier.
                holder.itemView.setOnClickListener(PlainOrderClickListener(order, orderClickListener))

                holder.itemView.findViewById<TextView>(R.id.txtName).text = order.name
                holder.itemView.findViewById<TextView>(R.id.txtMobileNumber).text = order.number
                holder.itemView.findViewById<TextView>(R.id.txtOrderId).text = "#" + order.token
                holder.itemView.findViewById<TextView>(R.id.txtAmount).text = "₹" + order.price
                holder.itemView.findViewById<TextView>(R.id.txtTime).text =
                    DateUtils.timeAgo(DateUtils.parseDateTime(order.datetime))

                // Only the exact code "P" counts as paid; every other value, including an empty
                // one, shows "Not Paid".
                val paymentStatus = if (order.paymentMode == "P") "Paid" else "Not Paid"
                holder.itemView.findViewById<TextView>(R.id.txtPaymentStatus).text = paymentStatus

                // The image path is the order's snapshot appended directly to a fixed base, so the
                // snapshot must supply its own leading separator.
                ImageLoader.loadImage(
                    holder.itemView.findViewById(R.id.imgPostN),
                    "https://s3.amazonaws.com/media.orders.example/files" + order.snapshot
                )
                // Replaces any listener a recycled image view still holds.
                holder.itemView.findViewById<ImageView>(R.id.imgPostN).setOnClickListener(NoOpClickListener)

                // Applied first so the status cases below can overwrite it: an order with
                // isDelivered true and status "N" ends up showing "Order Placed" in green on ash.
                if (order.isDelivered) {
                    holder.itemView.findViewById<TextView>(R.id.txtStatusN).text = "Order Delivered"
                    holder.itemView.findViewById<TextView>(R.id.txtStatusN).setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.colorWhite))
                    holder.itemView.findViewById<TextView>(R.id.txtStatusN).backgroundTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(holder.itemView.context, R.color.green))
                }
                // Each known code sets text, text colour and background tint together, so a
                // recycled label never mixes the styling of two states.
                when (order.status) {
                    "N" -> {
                        holder.itemView.findViewById<TextView>(R.id.txtStatusN).text = "Order Placed"
                        holder.itemView.findViewById<TextView>(R.id.txtStatusN).setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.green))
                        holder.itemView.findViewById<TextView>(R.id.txtStatusN).backgroundTintList =
                            ColorStateList.valueOf(ContextCompat.getColor(holder.itemView.context, R.color.colorAsh))
                    }
                    "A" -> {
                        holder.itemView.findViewById<TextView>(R.id.txtStatusN).text = "Order Accepted"
                        holder.itemView.findViewById<TextView>(R.id.txtStatusN).setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.colorWhite))
                        holder.itemView.findViewById<TextView>(R.id.txtStatusN).backgroundTintList =
                            ColorStateList.valueOf(ContextCompat.getColor(holder.itemView.context, R.color.green))
                    }
                    "D" -> {
                        holder.itemView.findViewById<TextView>(R.id.txtStatusN).text = "Order Declined"
                        holder.itemView.findViewById<TextView>(R.id.txtStatusN).setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.colorWhite))
                        holder.itemView.findViewById<TextView>(R.id.txtStatusN).backgroundTintList =
                            ColorStateList.valueOf(ContextCompat.getColor(holder.itemView.context, R.color.red))
                    }
                    "C" -> {
                        holder.itemView.findViewById<TextView>(R.id.txtStatusN).text = "Order Delivered"
                        holder.itemView.findViewById<TextView>(R.id.txtStatusN).setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.colorWhite))
                        holder.itemView.findViewById<TextView>(R.id.txtStatusN).backgroundTintList =
                            ColorStateList.valueOf(ContextCompat.getColor(holder.itemView.context, R.color.green))
                    }
                    // Any other status, not delivered: the label of a row bound before goes.
                    else -> if (!order.isDelivered) holder.itemView.findViewById<TextView>(R.id.txtStatusN).apply {
                        text = ""
                        backgroundTintList = null
                    }
                }
            } else { // Order with products
                // Only reached for type 1, so products is known to be non-empty here.
                holder as ProductOrderViewHolder
                holder.itemView.setOnClickListener(ProductOrderClickListener(order, orderClickListener))

                holder.itemView.findViewById<TextView>(R.id.txtName).text = order.name
                holder.itemView.findViewById<TextView>(R.id.txtMobileNumber).text = order.number
                holder.itemView.findViewById<TextView>(R.id.txtOrderId).text = "#" + order.token

                val products = order.products
                // The amount is summed from products rather than read from order.price, with each
                // price and quantity turned to Int before multiplying. For example, prices 50 and
                // 20 with quantities 2 and 3 give 100 + 60 = 160, shown as "₹160".
                var total = 0
                for (i in products.indices) {
                    total += products[i].price.toInt() * products[i].quantity.toInt()
                }
                holder.itemView.findViewById<TextView>(R.id.txtAmount).text = "₹" + total
                holder.itemView.findViewById<TextView>(R.id.txtTime).text =
                    DateUtils.timeAgo(DateUtils.parseDateTime(order.datetime))

                val paymentStatus = if (order.paymentMode == "P") "Paid" else "Not Paid"
                holder.itemView.findViewById<TextView>(R.id.txtPaymentStatus).text = paymentStatus

                // products[0] cannot fail because type 1 requires at least one product. Only that
                // first product's first image is shown, and a product without images passes null
                // to the loader so the previous row's picture is not simply left in place.
                if (products[0].images.isNotEmpty())
                    ImageLoader.loadImage(
                        holder.itemView.findViewById(R.id.imgPostN),
                        "https://s3.amazonaws.com/media.orders.example/files" + products[0].images[0])
                else ImageLoader.loadImage(holder.itemView.findViewById(R.id.imgPostN), null)
                // Like the plain branch, this replaces any listener left on the recycled image
                // view.
                holder.itemView.findViewById<ImageView>(R.id.imgPostN).setOnClickListener(ProductImageClickListener)

                // As in the plain branch, the delivered styling comes first and any status case
                // below takes precedence over it.
                if (order.isDelivered) {
                    holder.itemView.findViewById<TextView>(R.id.txtStatusN).text = "Order Delivered"
                    holder.itemView.findViewById<TextView>(R.id.txtStatusN).setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.colorWhite))
                    holder.itemView.findViewById<TextView>(R.id.txtStatusN).backgroundTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(holder.itemView.context, R.color.green))
                }
                when (order.status) {
                    "N" -> {
                        holder.itemView.findViewById<TextView>(R.id.txtStatusN).text = "Order Placed"
                        holder.itemView.findViewById<TextView>(R.id.txtStatusN).setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.green))
                        holder.itemView.findViewById<TextView>(R.id.txtStatusN).backgroundTintList =
                            ColorStateList.valueOf(ContextCompat.getColor(holder.itemView.context, R.color.colorAsh))
                    }
                    "A" -> {
                        holder.itemView.findViewById<TextView>(R.id.txtStatusN).text = "Order Accepted"
                        holder.itemView.findViewById<TextView>(R.id.txtStatusN).setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.colorWhite))
                        holder.itemView.findViewById<TextView>(R.id.txtStatusN).backgroundTintList =
                            ColorStateList.valueOf(ContextCompat.getColor(holder.itemView.context, R.color.green))
                    }
                    "D" -> {
                        holder.itemView.findViewById<TextView>(R.id.txtStatusN).text = "Order Declined"
                        holder.itemView.findViewById<TextView>(R.id.txtStatusN).setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.colorWhite))
                        holder.itemView.findViewById<TextView>(R.id.txtStatusN).backgroundTintList =
                            ColorStateList.valueOf(ContextCompat.getColor(holder.itemView.context, R.color.red))
                    }
                    "C" -> {
                        holder.itemView.findViewById<TextView>(R.id.txtStatusN).text = "Order Delivered"
                        holder.itemView.findViewById<TextView>(R.id.txtStatusN).setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.colorWhite))
                        holder.itemView.findViewById<TextView>(R.id.txtStatusN).backgroundTintList =
                            ColorStateList.valueOf(ContextCompat.getColor(holder.itemView.context, R.color.green))
                    }
                    // Any other status, not delivered: the label of a row bound before goes.
                    else -> if (!order.isDelivered) holder.itemView.findViewById<TextView>(R.id.txtStatusN).apply {
                        text = ""
                        backgroundTintList = null
                    }
                }
            }
        }
    }
    /**
     * Both live view types inflate the same layout and differ only in holder class. Since
     * getItemViewType returns only 0 or 1, the last branch, with its other layout, is reached only
     * for some other type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_recyclerview_order_new, parent, false)
                PlainOrderViewHolder(view)
            }
            1 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_recyclerview_order_new, parent, false)
                ProductOrderViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_recyclerview_order, parent, false)
                PlainOrderViewHolder(view)
            }
        }
    }

    /**
     * Decides how paging updates animate. Equal orderId means the same row moved or changed, and
     * contents compare through Order's equals, so any field difference rebinds the row.
     */
    internal class OrderDiffCallback : DiffUtil.ItemCallback<Order>() {
        override fun areItemsTheSame(oldItem: Order, newItem: Order): Boolean {
            return oldItem.orderId == newItem.orderId
        }

        override fun areContentsTheSame(oldItem: Order, newItem: Order): Boolean {
            return oldItem == newItem
        }
    }

    /**
     * Holds no view references, so every bind looks views up again with findViewById.
     */
    class PlainOrderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    }

    /**
     * Distinct from PlainOrderViewHolder only by type, which lets the casts in onBindViewHolder
     * tell the two row kinds apart.
     */
    class ProductOrderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    }

    companion object {
        /**
         * One instance shared by every adapter, since the superclass constructor needs it before
         * any instance field exists.
         */
        private val diffCallback = OrderDiffCallback()
    }
}
