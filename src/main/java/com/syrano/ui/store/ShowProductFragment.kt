/*
 * Shows the one product passed in the navigation arguments, priced by the store view model's
 * exclusive flag. Its images appear in a card slider, and an Add to cart button disables itself
 * after one add.
 */
package com.syrano.ui.store

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.github.islamkhsh.CardSliderViewPager
import com.syrano.filltechsolutions.R
import com.syrano.gallery.ImagePagerAdapter

/** One product (argument "store"): its pictures, name, measurement, price, description, and Add to cart. */
class ShowProductFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_show_product, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val store = ShowProductFragmentArgs.fromBundle(requireArguments()).getStore()
        // This is a fresh fragment-scoped StoreViewModel, whose exclusive flag starts from the
        // saved preference.
        val viewModel = ViewModelProvider(this).get(StoreViewModel::class.java)
        // Exclusive users see exclusive_price when the product has one and price otherwise;
        // everyone else sees price. addToCart uses the same rule.
        val price = if (viewModel.isExclusive()) store.exclusive_price ?: store.price else store.price
        view.findViewById<TextView>(R.id.txtItemName).text = store.name
        view.findViewById<TextView>(R.id.txtQuantity).text = "${store.measurement}${store.unit}"
        // The price is prefixed with the rupee sign.
        view.findViewById<TextView>(R.id.txtItemAmount).text = "\u20B9 $price"
        view.findViewById<TextView>(R.id.txtDescription).text = store.description
        view.findViewById<CardSliderViewPager>(R.id.viewPager).setAdapter(ImagePagerAdapter(
            requireActivity(), store.images.map { "https://s3.amazonaws.com/media.shop.example/files$it" }.toTypedArray(), null
        ))
        val addToCart = view.findViewById<View>(R.id.btnAddtoCart)
        // A product already in the cart starts with the button disabled, so it cannot be added
        // again from here.
        addToCart.isEnabled = store.isInCart == null
        addToCart.setOnClickListener {
            viewModel.addToCart(store)
            it.isEnabled = false
        }
    }
}
