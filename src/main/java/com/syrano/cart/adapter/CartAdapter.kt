/*
 * Shows cart items in a paged RecyclerView, with a single placeholder row when the list is empty.
 * getItemCount and getItemViewType both read currentList. An empty or null list gives one row of
 * type 1, bound to an empty-cart view whose button calls onNoCartAdded. Otherwise every row is
 * type 0, and CartViewHolder.bind fills in the name, prices, quantity and image slider. The plus
 * and minus buttons update the number shown in the row and report it to CartListener.
 * onCurrentListChanged refreshes all rows whenever the list crosses between empty and non-empty.
 */
package com.syrano.cart.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.github.islamkhsh.CardSliderIndicator
import com.github.islamkhsh.CardSliderViewPager
import com.google.android.material.button.MaterialButton
import com.syrano.gallery.ImagePagerAdapter
import com.syrano.data.model.Cart
import com.syrano.filltechsolutions.R
import com.syrano.utils.listener.CartListener
import timber.log.Timber

class CartAdapter(
    private val activity: Activity,
    private val listener: CartListener
) : PagedListAdapter<Cart, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * Has no fields of its own, because onBindViewHolder looks up the placeholder's views on each
     * bind.
     */
    class EmptyCartViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Views are looked up once per holder here, so bind only sets values on them.
     */
    class CartViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val itemImage: ImageView = itemView.findViewById(R.id.itemImage)
        private val itemName: TextView = itemView.findViewById(R.id.txtItemName)
        private val itemExAmount: TextView = itemView.findViewById(R.id.txtItemExAmount)
        private val itemAmount: TextView = itemView.findViewById(R.id.txtItemAmount)
        private val itemDetail: TextView = itemView.findViewById(R.id.txtQuantity)
        private val edtQty: EditText = itemView.findViewById(R.id.edtQty)
        private val btnAddtoCart: MaterialButton = itemView.findViewById(R.id.btnAddtoCart)
        private val qtyGroup: Group = itemView.findViewById(R.id.qtyGroup)
        private val btnPMin: MaterialButton = itemView.findViewById(R.id.btnPMin)
        private val btnPAdd: MaterialButton = itemView.findViewById(R.id.btnPAdd)

        /**
         * Holders are recycled, so each branch below sets text size, strike-through and visibility
         * both ways; otherwise a reused row would keep the previous item's style.
         */
        @SuppressLint("SetTextI18n")
        fun bind(activity: Activity, cart: Cart, listener: CartListener) {
            itemName.text = cart.productName
            itemAmount.text = "\u20B9 ${cart.actual_price}"
            // Measurement and unit are joined with no separator, so "500" and "g" give "500g".
            itemDetail.text = cart.measurement + cart.unit
            edtQty.setText(cart.quantity)
            qtyGroup.visibility = View.VISIBLE
            btnAddtoCart.visibility = View.GONE
            // A priceUnit that differs from actual_price marks a discount. For example, with
            // actual 100 and priceUnit 80, 100 is shown small and struck through, and 80 is shown
            // beside it.
            if (cart.priceUnit != cart.actual_price) {
                itemAmount.textSize = 13f
                itemAmount.paintFlags =
                    itemAmount.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                itemExAmount.text = "\u20B9 ${cart.priceUnit}"
                itemExAmount.visibility = View.VISIBLE

                Timber.d("onStoreAdapterExclusive")
            } else {
                itemAmount.textSize = 26f
                // Clears only the strike-through bit, leaving the text view's other paint flags as
                // they were.
                if (itemAmount.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG > 0) {
                    itemAmount.paintFlags =
                        itemAmount.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                }
                itemExAmount.visibility = View.GONE
            }
            // The count is read from the EditText rather than the Cart, so repeated taps build on
            // the displayed number: 2, then 3, then 4.
            btnPAdd.setOnClickListener {
                val newQuantity = edtQty.text.toString().toInt() + 1
                edtQty.setText(newQuantity.toString())
                listener.onCartQuantityChanged(cart, newQuantity.toString())
                if (newQuantity == 0) {
                    qtyGroup.visibility = View.GONE
                    btnAddtoCart.visibility = View.VISIBLE
                }
            }
            // Any count other than 1 is lowered by one and reported as a string, so 3 is reported
            // as "2".
            btnPMin.setOnClickListener {
                val quantity = edtQty.text.toString().toInt()
                // At quantity 1 the count is not lowered; onRemoveFromCart is called instead.
                if (quantity != 1) {
                    val newQuantity = quantity - 1
                    edtQty.setText(newQuantity.toString())
                    listener.onCartQuantityChanged(cart, newQuantity.toString())
                    if (newQuantity == 0) {
                        qtyGroup.visibility = View.GONE
                        btnAddtoCart.visibility = View.VISIBLE
                    }
                } else {
                  listener.onRemoveFromCart(cart)
                }

            }

            // Each image path from the Cart is prefixed with a fixed base address to form the full
            // URL the slider loads.
            val imageUrls = cart.images?.map {
                "https://s3.amazonaws.com/media.shop.example/files" + it
            }?.toTypedArray()

            val viewPager = itemView.findViewById<CardSliderViewPager>(R.id.viewPager)
            viewPager.setAdapter(ImagePagerAdapter(activity, imageUrls!!, null, imageOnly = true))
            val indicator = itemView.findViewById<CardSliderIndicator>(R.id.indicator)
            // The page indicator is hidden when there is exactly one image, since there is nothing
            // to page through.
            indicator.visibility = if (imageUrls.size == 1) View.GONE else View.VISIBLE

        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Type 0 rows are produced only when the list is non-empty, so getItem has a cart to
        // return here.
        if (getItemViewType(position) == 0) {
            val cartHolder = holder as CartViewHolder
            val cart = getItem(position) as Cart
            cartHolder.bind(activity, cart, listener)
        } else {
            val emptyHolder = holder as EmptyCartViewHolder
            with(emptyHolder) {
                // The empty-state text and button are set up on every bind; tapping the button
                // hands control to onNoCartAdded.
                itemView.findViewById<TextView>(R.id.emptyCart).visibility = View.VISIBLE
                itemView.findViewById<MaterialButton>(R.id.btnAddProducts)
                    .setOnClickListener { listener.onNoCartAdded() }
            }
        }
    }

    override fun onCurrentListChanged(
        previousList: PagedList<Cart>?,
        currentList: PagedList<Cart>?
    ) {
        // On a move between empty and non-empty, the placeholder row goes or comes, so the count
        // differs from what the differ reported: notifyDataSetChanged makes every row rebind.
        if ((currentList?.size ?: 0) != 0) {
            if ((previousList?.size ?: 0) == 0) {
                notifyDataSetChanged()
            }
        } else if ((previousList?.size ?: 0) != 0) notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // Null and empty lists both give one row for the placeholder; otherwise the count equals
        // the list size, so 5 items give 5 rows.
        return if ((currentList?.size ?: 0) == 0) 1 else currentList?.size ?: 1
    }

    override fun getItemViewType(position: Int): Int {
        // The type depends only on whether the list is empty, never on position: 1 for the
        // placeholder, 0 for every cart row.
        return if ((currentList?.size ?: 0) == 0) 1 else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any non-zero type inflates the empty layout; type 0 inflates the cart item layout.
        return if (viewType != 0) {
            EmptyCartViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.layout_item_empty_recyclerview,
                    parent, false
                )
            )
        } else CartViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.layout_item_gallery_recyclerview,
                parent, false
            )
        )
    }

    companion object {
        /**
         * Items are matched by productId, so a changed quantity on the same product counts as a
         * content change. That row is rebound in place rather than removed and inserted.
         */
        private val DIFF_CALLBACK: DiffUtil.ItemCallback<Cart> = object :
            DiffUtil.ItemCallback<Cart>() {
            override fun areItemsTheSame(oldItem: Cart, newItem: Cart): Boolean {
                return oldItem.productId == newItem.productId
            }

            override fun areContentsTheSame(
                oldItem: Cart,
                newItem: Cart
            ): Boolean {
                return oldItem.equals(newItem)
            }
        }
    }
}
