// The kotlin-android-extensions property that StoreFragment imports for layout store_fragment
// (the plugin no longer exists), written by hand.
package kotlinx.android.synthetic.main.store_fragment

import androidx.fragment.app.Fragment
import com.google.android.material.chip.ChipGroup
import com.syrano.filltechsolutions.R

/**
 * Looked up through requireView() on every read, so it works only while the fragment has a view.
 * The ChipGroup is never cached.
 */
val Fragment.categoryGroup: ChipGroup get() = requireView().findViewById(R.id.categoryGroup)
