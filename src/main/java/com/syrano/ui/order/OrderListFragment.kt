/*
 * Shows the user's orders in a RecyclerView fed by OrderViewModel's orderList LiveData, switching
 * between a spinner, the list and an empty view as emissions arrive. Pull-to-refresh asks the
 * repository to reload, and the spinner stays until the next emission clears it. Taps on an order,
 * reported through OrderListener, navigate to that order's detail screen.
 */
package com.syrano.ui.order

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.syrano.data.model.Order
import com.syrano.filltechsolutions.R
import com.syrano.order.adapter.OrderAdapter
import com.syrano.ui.MainActivity
import com.syrano.utils.listener.OrderListener
import kotlinx.android.synthetic.main.fragment_order_list.*

class OrderListFragment : Fragment(), OrderListener {

    lateinit var orderViewModel: OrderViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Scoped to the fragment, so the same view model survives view recreation and the observer
        // below re-attaches to it.
        orderViewModel = ViewModelProvider(this).get(OrderViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_order_list, container, false)

    }


    // Hides the My Orders badge on open; the cast throws ClassCastException if the host activity
    // is not MainActivity.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (activity as MainActivity).getNavigationBadges().getBadge(R.id.navigation_myorder)
            ?.setVisible(false,false)
        val dividerItemDecoration =
            DividerItemDecoration(recyclerViewOrders.context,LinearLayoutManager.VERTICAL)

        val mLinearLayoutManager = LinearLayoutManager(activity)
        val orderAdapter = OrderAdapter(this)
        recyclerViewOrders.layoutManager = mLinearLayoutManager
        recyclerViewOrders.addItemDecoration(dividerItemDecoration)
        recyclerViewOrders.isNestedScrollingEnabled = false
        recyclerViewOrders.adapter = orderAdapter


        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // recreated view never stacks duplicate observers.
        orderViewModel.orderList
            .observe(
                viewLifecycleOwner, Observer
                {
                    // A list of 3 orders shows the list, while an empty list hides it and shows
                    // noView instead.
                    if (it.count() > 0) {
                        progress_circular.visibility =
                            View.GONE
                        recyclerViewOrders.visibility =
                            View.VISIBLE
                        // notifyAll must run while holding the lock's monitor, or Java throws
                        // IllegalMonitorStateException; signalling happens before the list reaches
                        // the adapter.
                        noView.visibility = View.GONE
                        // Wake threads waiting on the order repository lock
                        synchronized(orderViewModel.orderRepository.lock)
                        {

                            (orderViewModel.orderRepository.lock as Object).notifyAll()
                        }

                        orderAdapter.submitList(it)
                    } else {


                        progress_circular.visibility =
                            View.GONE
                        refreshOrder.setRefreshing(false)
                        recyclerViewOrders.visibility =
                            View.GONE
                        noView.visibility = View.VISIBLE


                    }
                    // Runs after either branch, so every emission ends the refresh spinner.
                    refreshOrder.setRefreshing(false)

                }
            )

        refreshOrder
            .setOnRefreshListener {

                refreshOrder.setRefreshing(true)
                // The spinner set above stays visible until orderList emits again.
                orderViewModel.orderRepository.refreshOrders()

            }
    }

    // Image taps and row taps lead to the same detail destination, passing the tapped order.
    override fun onImageClick(order: Order) {

        val action = OrderListFragmentDirections.actionNavigationShowOrder(order)
        findNavController().navigate(action)

    }

    override fun onToShowOrder(order: Order) {
        val action = OrderListFragmentDirections.actionNavigationShowOrder(order)
        findNavController().navigate(action)
    }
}
