// The kotlin-android-extensions properties that OrderListFragment imports for layout
// fragment_order_list (the plugin no longer exists), written by hand.
package kotlinx.android.synthetic.main.fragment_order_list

import android.view.View
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.syrano.filltechsolutions.R

/**
 * Every read searches the fragment's view again through requireView(), which throws
 * IllegalStateException when the fragment has no view, before onCreateView returns or after
 * onDestroyView. Nothing is cached, so keep the result in a local when it is used repeatedly.
 */
val Fragment.recyclerViewOrders: RecyclerView get() = requireView().findViewById(R.id.recyclerViewOrders)
val Fragment.progress_circular: ProgressBar get() = requireView().findViewById(R.id.progress_circular)
val Fragment.noView: View get() = requireView().findViewById(R.id.noView)
val Fragment.refreshOrder: SwipeRefreshLayout get() = requireView().findViewById(R.id.refreshOrder)
