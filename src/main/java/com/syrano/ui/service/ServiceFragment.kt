/*
 * Wires the services screen. The paged list goes to the adapter, and the view model's refreshing
 * flag drives the swipe spinner. Opening the view or pulling to refresh asks the view model to
 * refresh. The close button fades the view out through AnimationRunner.
 */
package com.syrano.ui.service

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.syrano.filltechsolutions.R

/** My services: the services list from Room, refreshed from the server on open and on pull. */
class ServiceFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_service, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val viewModel = ViewModelProvider(this).get(ServiceViewModel::class.java)
        val adapter = ServiceAdapter()
        val refresh = view.findViewById<SwipeRefreshLayout>(R.id.refreshServices)
        view.findViewById<RecyclerView>(R.id.recyclerViewServices).adapter = adapter
        // These observers are tied to viewLifecycleOwner, so they are removed with the view and
        // are not doubled when the view is recreated.
        viewModel.services.observe(viewLifecycleOwner) { adapter.submitList(it) }
        viewModel.refreshing.observe(viewLifecycleOwner) { refresh.isRefreshing = it }
        refresh.setOnRefreshListener { viewModel.refresh() }
        view.findViewById<View>(R.id.btnClose).setOnClickListener { AnimationRunner(this).run() }
        viewModel.refresh()
    }

    /** Fades the screen out; ServiceFragmentAnimatorListener leaves it when the fade ends. */
    class AnimationRunner(@JvmField val serviceFragment: Fragment) : Runnable {
        override fun run() {
            // Animates the fragment's view to fully transparent; the listener is handed this
            // runner.
            serviceFragment.requireView().animate().alpha(0f).setListener(ServiceFragmentAnimatorListener(this))
        }
    }
}
