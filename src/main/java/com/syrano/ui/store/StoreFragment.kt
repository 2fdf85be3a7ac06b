/*
 * Shows a paged list of stores with category chips and a search box, and sends cart actions from
 * list items to StoreViewModel. onCreate fetches the view model and the bottom navigation.
 * onViewCreated builds the adapter and observes the exclusive flag, the store list and the
 * categories. Chip selection and search typing write into the view model's category id and search
 * text LiveData, whose effect on the store list lives in the view model. The StoreListener
 * callbacks turn item taps and quantity edits into navigation or cart updates.
 */
package com.syrano.ui.store

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.chip.Chip
import com.syrano.store.ui.StoreAdapter
import com.syrano.data.model.Cart
import com.syrano.data.model.Store
import com.syrano.filltechsolutions.R
import com.syrano.ui.MainActivity
import com.syrano.utils.listener.StoreListener
import androidx.core.view.ViewCompat
import kotlinx.android.synthetic.main.store_fragment.*
import kotlinx.coroutines.launch
import timber.log.Timber

class StoreFragment : Fragment(), StoreListener {

    /**
     * Set in onCreate, which the fragment lifecycle runs before onViewCreated and the menu
     * callbacks read it.
     */
    private lateinit var viewModel: StoreViewModel
    private lateinit var storeAdapter: StoreAdapter
    private lateinit var recyclerViewStore: RecyclerView
    private lateinit var bottomNav: BottomNavigationView
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.store_fragment, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.viewModel =
            ViewModelProvider(this).get(StoreViewModel::class.java)
        // Casts the host activity, so hosting this fragment in any activity other than
        // MainActivity throws ClassCastException.
        bottomNav = (requireActivity() as MainActivity).getBottomNavigationView()
        // Without this, onCreateOptionsMenu is not called and the search box never appears.
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Requests categories, and the categories observer below rebuilds the chips when they
        // arrive.
        viewModel.loadProductCategories()
        bottomNav.visibility = View.VISIBLE
        storeAdapter = StoreAdapter(requireActivity(), this)
        recyclerViewStore = view.findViewById(R.id.recyclerViewStore)
        recyclerViewStore.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        recyclerViewStore.adapter = storeAdapter
        // The emitted value is ignored, and the exclusive state is read again from the view model
        // each time.
        viewModel.getExclusive().observe(viewLifecycleOwner, Observer {
            val exclusive = viewModel.isExclusive()
            storeAdapter.setExclusiveMode(exclusive)
            Timber.d("onExclusiveUserUpdate:Inside the observer:$exclusive")
        })
        viewModel.getStores().observe(viewLifecycleOwner, Observer {
            // Each new paged list replaces the adapter contents and scrolls to the top, so a
            // category or search change starts at the first item.
            storeAdapter.submitList(it)
            recyclerViewStore.scrollToPosition(0)
        })



        viewModel.getCategories().observe(viewLifecycleOwner, Observer {
            // An empty category list leaves any existing chips untouched.
            if (it.isNotEmpty()) {
                // Clearing first keeps repeated emissions from duplicating chips.
                categoryGroup.removeAllViews()
                categoryGroup.isSingleSelection = true

                for (category in it) {
                    val layout = layoutInflater.inflate(
                        R.layout.item_chip_category,
                        categoryGroup,
                        false
                    ) as Chip
                    layout.text = category.getName()
                    layout.hint = category.getCategoryId().toString()
                    // The chip's view id is the category id, so the checkedId in the listener
                    // below is the category id itself.
                    layout.id = category.getCategoryId()
                    categoryGroup.addView(layout)
                }
                val layout: Chip = layoutInflater.inflate(
                    R.layout.item_chip_category,
                    categoryGroup,
                    false
                ) as Chip
                layout.text = "All"
                layout.hint = "0"
                ViewCompat.generateViewId()
                // Id 0 becomes category id "0" in the listener below, which
                // ProductsByCategoryMapper treats as no filter.
                layout.id = 0
                // Index 0 puts "All" ahead of the category chips.
                categoryGroup.addView(layout, 0)
                categoryGroup.check(0)
            }
        })

        // With single selection, only one checked chip id at a time is written to the view model
        // as a string.
        categoryGroup.setOnCheckedChangeListener { _, checkedId ->
            viewModel.getCategoryId().setValue(checkedId.toString())
        }


    }


    /**
     * Returning false leaves every menu item to the activity or default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = false

    override fun onClickItem(view: View, store: Store) {
        // The tapped store travels as the navigation argument to the product screen.
        val action = StoreFragmentDirections.actionBottomNavStoreToNavigationShowProduct(store)
        this.findNavController().navigate(action)
    }


    override fun onQuantityChange(store: Store, qty: String) {
        Timber.d("QNTTYCHNGE: " + store.productId)

        // Only the exact string "0" removes the item, and any other quantity string builds a cart
        // entry.
        if (qty == "0") {
            viewModel.removeStoreFromCart(store)
        } else {
            // Exclusive users pay the exclusive price, or the regular price when it is null;
            // actual_price always keeps the regular price.
            val price =
                if (viewModel.isExclusive()) store.exclusive_price ?: store.price else store.price
            val cart = Cart(
                productId = store.productId,
                productName = store.name,
                quantity = qty,
                measurement = store.measurement,
                priceUnit = price,
                unit = store.unit,
                images = store.images,
                actual_price = store.price
            )
            // updateCart runs in the view model's scope, so it is not tied to this fragment's view
            // and stops only when the view model is cleared.
            viewModel.viewModelScope.launch {
                viewModel.updateCart(cart)
            }
        }

    }

    override fun onRemoveFromCart(store: Store)
    {
        viewModel.removeStoreFromCart(store)
    }

    override fun onAddedToCart(store: Store) {
        viewModel.addToCart(store)
    }
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_search, menu)

        val searchItem: MenuItem = menu.findItem(R.id.action_search)
        val searchView: SearchView = searchItem.actionView as SearchView
        searchView.queryHint = "Search Products"
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(newText: String?): Boolean {
                // Returning false leaves submit to the SearchView's default handling, since
                // filtering already happens as the user types.
                return false
            }
            override fun onQueryTextChange(newText: String?): Boolean {

                // A null query sets nothing, and an empty query becomes "%%".
                newText?.let {
                    // Typing "tea" sets "%tea%", the wildcard form of a LIKE substring pattern.
                    viewModel.getSearchText().setValue("%$newText%")
                }
               return true
            }

        })
    }
    /**
     * Only delegates to the superclass.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object

}
