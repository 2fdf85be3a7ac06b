/*
 * Pages Store items into product cards. The adapter keeps a single exclusiveMode flag that every
 * bind reads, and changing it redraws all rows. Each bind fills the price, the cart controls and
 * the image slider from the Store. Taps go to StoreListener with the new quantity already
 * computed, so the listener decides how the cart changes. DIFF_CALLBACK matches rows by productId
 * and redraws a row when its contents differ.
 */
package com.syrano.store.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.github.islamkhsh.CardSliderIndicator
import com.github.islamkhsh.CardSliderViewPager
import com.syrano.data.model.Store
import com.syrano.filltechsolutions.R
import com.syrano.gallery.ImagePagerAdapter
import com.syrano.utils.listener.StoreListener

/**
 * The store's product rows (the layout the cart rows use): images, name, measurement, price (in
 * exclusive mode the exclusive price beside the struck regular one), then "Add to cart" or +/-.
 */
class StoreAdapter(private val activity: Activity, private val listener: StoreListener) :
    PagedListAdapter<Store, StoreAdapter.StoreViewHolder>(DIFF_CALLBACK) {

    private var exclusiveMode = false

    fun setExclusiveMode(exclusive: Boolean) {
        exclusiveMode = exclusive
        // A full refresh is needed because the flag changes every row's price display while no
        // item changed, so DiffUtil would see no difference.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = StoreViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.layout_item_gallery_recyclerview, parent, false)
    )

    override fun onBindViewHolder(holder: StoreViewHolder, position: Int) {
        // getItem returns null for a placeholder that is not loaded yet; the holder then keeps its
        // old content.
        getItem(position)?.let { holder.bind(activity, it, exclusiveMode, listener) }
    }

    class StoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @SuppressLint("SetTextI18n")
        fun bind(activity: Activity, store: Store, exclusive: Boolean, listener: StoreListener) {
            itemView.findViewById<TextView>(R.id.txtItemName).text = store.name
            itemView.findViewById<TextView>(R.id.txtQuantity).text = store.measurement + store.unit
            val amount = itemView.findViewById<TextView>(R.id.txtItemAmount)
            val exAmount = itemView.findViewById<TextView>(R.id.txtItemExAmount)
            amount.text = "\u20B9 ${store.price}"
            // Example: price 100 with exclusive_price 80 in exclusive mode shows ₹ 100 small and
            // struck through, beside ₹ 80; with equal prices only the regular price shows.
            val showExclusive = exclusive && store.exclusive_price != null && store.exclusive_price != store.price
            // The flag is added or cleared explicitly, because a recycled view may still carry
            // strikethrough from another row.
            amount.paintFlags = if (showExclusive) amount.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            else amount.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            amount.textSize = if (showExclusive) 13f else 26f
            // Set even when hidden; a null exclusive_price gives "₹ null", but showExclusive is
            // then false, so the view stays GONE.
            exAmount.text = "\u20B9 ${store.exclusive_price}"
            exAmount.visibility = if (showExclusive) View.VISIBLE else View.GONE

            // isInCart holds the cart row's productId, or null when the product is not in the cart.
            val inCart = store.isInCart != null
            itemView.findViewById<Group>(R.id.qtyGroup).visibility = if (inCart) View.VISIBLE else View.GONE
            itemView.findViewById<View>(R.id.btnAddtoCart).visibility = if (inCart) View.GONE else View.VISIBLE
            itemView.findViewById<EditText>(R.id.edtQty).setText(store.quantity)
            // A missing or non-numeric quantity counts as 0, so the plus button then sends "1".
            val quantity = store.quantity?.toIntOrNull() ?: 0
            itemView.findViewById<View>(R.id.btnAddtoCart).setOnClickListener { listener.onAddedToCart(store) }
            itemView.findViewById<View>(R.id.btnPAdd).setOnClickListener {
                listener.onQuantityChange(store, (quantity + 1).toString())
            }
            itemView.findViewById<View>(R.id.btnPMin).setOnClickListener {
                // Uses the quantity read at bind time: 3 sends "2", while 1 or less removes the
                // product instead of sending "0".
                if (quantity > 1) listener.onQuantityChange(store, (quantity - 1).toString())
                else listener.onRemoveFromCart(store)
            }
            itemView.setOnClickListener { listener.onClickItem(it, store) }

            // Each image path is appended as it is to the fixed media base.
            val images = store.images.map { "https://s3.amazonaws.com/media.shop.example/files$it" }
            itemView.findViewById<CardSliderViewPager>(R.id.viewPager)
                .setAdapter(ImagePagerAdapter(activity, images.toTypedArray(), null, imageOnly = true))
            // The indicator shows only when there is more than one image to swipe through.
            itemView.findViewById<CardSliderIndicator>(R.id.indicator).visibility =
                if (images.size > 1) View.VISIBLE else View.GONE
        }
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Store>() {
            // Rows with the same productId count as one item, so a changed price is redrawn in
            // place rather than removed and re-inserted; contents are compared with Store's
            // equals.
            override fun areItemsTheSame(oldItem: Store, newItem: Store) = oldItem.productId == newItem.productId
            override fun areContentsTheSame(oldItem: Store, newItem: Store) = oldItem == newItem
        }
    }
}
