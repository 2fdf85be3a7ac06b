/*
 * Runs store, cart and order flows in one lazily built MainActivity per test, switching screens
 * through the bottom navigation. The helpers read only RecyclerView children that are currently
 * attached and match them by item name; this is why the screen is made tall, so that all six
 * seeded products are laid out. Every check polls with waitFor, because lists, the badge and the
 * minimum-order line all update asynchronously.
 */
package com.syrano.ui

import android.view.View
import android.widget.EditText
import android.widget.SearchView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.syrano.data.model.Cart
import com.syrano.data.repository.CartRepository
import com.syrano.filltechsolutions.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Store, cart, minimum order (seed: 500) and My orders in MainActivity against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class StoreCartOrderTest {
    private val run = AppRun(signedIn = true)
    /**
     * Being lazy, the activity is only built on first use, so
     * placedOrderEmptiesTheCartAndShowsInMyOrders can seed the cart through CartRepository before
     * the activity exists.
     */
    private val activity by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }

    @After
    fun stop() = run.stop()

    private fun open(id: Int) {
        activity.navView.selectedItemId = id
        // This works because the bottom-navigation item ids are also the destination ids in the
        // nav graph.
        waitFor { at(id) }
    }

    private fun at(id: Int) = activity.findNavController(R.id.nav_host_fragment).currentDestination?.id == id

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * Only the children laid out now are returned, and a list missing from the screen gives an
     * empty list rather than null.
     */
    private fun rows(list: Int) = activity.findViewById<RecyclerView>(list)?.children?.toList().orEmpty()
    /**
     * first throws if no laid-out row carries that name.
     */
    private fun row(list: Int, name: String) = rows(list).first { it.text(R.id.txtItemName) == name }
    private fun click(list: Int, name: String, button: Int) = row(list, name).findViewById<View>(button).performClick()
    private fun names() = rows(R.id.recyclerViewStore).map { it.text(R.id.txtItemName) }.toSet()
    private fun cart() = rows(R.id.recyclerViewCart).map { it.text(R.id.txtItemName) to it.text(R.id.edtQty) }.toSet()
    /**
     * Reads 0 both when there is no badge and when it is hidden, so an emptied cart and a fresh
     * one look alike.
     */
    private fun badge() = activity.navView.getBadge(R.id.bottom_nav_cart)?.takeIf { it.isVisible }?.number ?: 0
    /**
     * A hidden limit line reads as "", which means the cart meets the minimum.
     */
    private fun limit() = activity.findViewById<TextView>(R.id.txtOrderLimit).let { if (it.visibility == View.VISIBLE) it.text.toString() else "" }
    private fun canContinue() = activity.findViewById<View>(R.id.btnContinue).isEnabled

    private fun store() = open(R.id.bottom_nav_store).also { waitFor { names().size == 6 } }

    @Test
    fun categoryChipsAndSearchFilterTheStore() {
        store()
        val chips = activity.findViewById<ChipGroup>(R.id.categoryGroup)
        // "All" comes first, then one chip per category, so index 3 below is Dairy.
        assertEquals(listOf("All", "Fruit", "Vegetables", "Dairy"), chips.children.map { (it as Chip).text.toString() }.toList())
        chips.getChildAt(3).performClick()
        waitFor { names() == setOf("Milk", "Curd") }
        val search = activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_search).actionView as SearchView
        search.setQuery("an", false)
        // Mango, Banana and Beans span Fruit and Vegetables, so the search is not held to the
        // Dairy chip chosen before it.
        waitFor { names() == setOf("Mango", "Banana", "Beans") }
    }

    /** The signed-in user is exclusive: Mango costs 100 (regular 120). */
    @Test
    fun cartRowsBadgeTotalAndMinimumOrder() {
        store()
        click(R.id.recyclerViewStore, "Mango", R.id.btnAddtoCart)
        // The first Add sets the row's quantity to 1.
        waitFor { row(R.id.recyclerViewStore, "Mango").text(R.id.edtQty) == "1" }
        click(R.id.recyclerViewStore, "Banana", R.id.btnAddtoCart)
        // The badge counts units, not lines: Mango 1 plus Banana 1 gives 2, and one more Mango
        // gives 3.
        waitFor { badge() == 2 }
        click(R.id.recyclerViewStore, "Mango", R.id.btnPAdd)
        waitFor { badge() == 3 }
        // 2 x 100 + 60 is below the minimum; 5 x 100 after Banana's removal at 1 is just enough
        open(R.id.bottom_nav_cart)
        // Here the total is 2 x 100 + 60 = 260, so the limit line shows and Continue stays
        // disabled.
        waitFor { cart() == setOf("Mango" to "2", "Banana" to "1") && limit() == "Minimum order value is ₹500" && !canContinue() }
        // Minus on a quantity of 1 removes Banana, which drops the badge from 3 to 2.
        click(R.id.recyclerViewCart, "Banana", R.id.btnPMin)
        waitFor { badge() == 2 }
        // n runs from 0 to 2, so the badge goes 3, 4, 5; each click waits for the badge so clicks
        // do not race the cart update.
        repeat(3) { n -> click(R.id.recyclerViewCart, "Mango", R.id.btnPAdd); waitFor { badge() == 3 + n } }
        // 5 x 100 = 500 equals the minimum, so the minimum counts as met when the total is equal
        // to it.
        waitFor { cart() == setOf("Mango" to "5") && limit() == "" && canContinue() }
    }

    /** The product has no pictures: its order is listed all the same. */
    @Test
    fun placedOrderEmptiesTheCartAndShowsInMyOrders() {
        runBlocking { CartRepository(run.app).addCart(Cart("pr-mango", "Mango", "1", "kg", "100", emptyList(), "5", "120")) }
        open(R.id.bottom_nav_cart)
        // Continue is enabled only once the seeded cart has loaded and meets the minimum.
        waitFor { canContinue() }
        activity.findViewById<View>(R.id.btnContinue).performClick()
        waitFor { at(R.id.navigation_place_order) }
        mapOf(R.id.edtName to "Ravi", R.id.edtNumber to "+919000000001", R.id.edtAddress to "3 Hill Road")
            .forEach { (id, text) -> activity.findViewById<EditText>(id).setText(text) }
        activity.findViewById<View>(R.id.btnPlaceOrder).performClick()
        // The badge dropping to 0 shows that placing the order emptied the cart.
        waitFor { rows(R.id.recyclerViewOrders).any { it.text(R.id.txtName) == "Ravi" } && badge() == 0 }
        val order = rows(R.id.recyclerViewOrders).first { it.text(R.id.txtName) == "Ravi" }
        // "just now" is the same text that DateUtilsTest expects from timeAgo for a time one
        // minute back.
        assertEquals(listOf("Order Placed", "₹500", "just now"), listOf(R.id.txtStatusN, R.id.txtAmount, R.id.txtTime).map { order.text(it) })
        // the empty cart's row leads to the store
        open(R.id.bottom_nav_cart)
        // An empty cart shows exactly one row, a placeholder whose emptyCart view is visible.
        val emptyRow = { rows(R.id.recyclerViewCart).singleOrNull()?.findViewById<View>(R.id.emptyCart)?.visibility == View.VISIBLE }
        waitFor(emptyRow)
        // a product comes and goes while the cart is shown: its row, then the empty row again
        runBlocking { CartRepository(run.app).addCart(Cart("pr-milk", "Milk", "1", "l", "50", listOf("/k.jpg"), "1", "50")) }
        // Safe calls are used because the placeholder has no txtItemName; an exact ["Milk"] proves
        // the placeholder was replaced, not just added to.
        waitFor { rows(R.id.recyclerViewCart).map { it.findViewById<TextView>(R.id.txtItemName)?.text?.toString() } == listOf("Milk") }
        click(R.id.recyclerViewCart, "Milk", R.id.btnPMin)
        waitFor(emptyRow)
        // The placeholder's button leads to the store destination.
        rows(R.id.recyclerViewCart).single().findViewById<View>(R.id.btnAddProducts).performClick()
        waitFor { at(R.id.bottom_nav_store) }
    }
}
