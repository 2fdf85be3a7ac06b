/*
 * Hosts the app's screens under one NavController and wires the toolbar, the bottom navigation and
 * the action button to it in onCreate. The public methods let other code hide or disable the
 * bottom navigation and the options menu. menuEnabled is the shared flag that onCreateOptionsMenu
 * reads after each invalidateOptionsMenu. Every destination change resets the menu and decides
 * whether the home views show. Once setup is done, the activity asks Play Core for an update,
 * which AppUpdateCheckListener acts on.
 */
package com.syrano.ui

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.material.snackbar.Snackbar
import com.syrano.SyranoApplication
import com.syrano.filltechsolutions.R
import com.syrano.ui.bottomsheet.AssistanceSheet
import com.syrano.ui.bottomsheet.StartChatSheet

/**
 * The main screen: toolbar, bottom navigation and the navigation host of the app's screens. The
 * "queueId" extra (a post from a notification) opens that post.
 */
class MainActivity : AppCompatActivity() {

    lateinit var navView: BottomNavigationView
    private lateinit var navController: NavController
    private lateinit var appBarConfiguration: AppBarConfiguration
    /**
     * Read by onCreateOptionsMenu. Change it only through setMenuEnabled, so that the menu is
     * rebuilt.
     */
    private var menuEnabled = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        navView = findViewById(R.id.nav_view)
        // The cart badge: the total quantity in the cart.
        com.syrano.data.repository.ProfileRepository(this).apply { refreshCartDao() }.getCartPagedList()
            .observe(this, CartBadgeObserver(this))
        // The nav host is looked up in activity_main, so this comes after setContentView. The cast
        // fails if that id holds another fragment type.
        navController =
            (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        // Every item of the bottom navigation menu becomes a top-level destination, so those
        // screens show no Up arrow. When navigateUp has nothing to go back to, the fallback runs
        // the activity's default Up handling.
        appBarConfiguration = AppBarConfiguration.Builder(navView.menu)
            .setFallbackOnNavigateUpListener(FunctionConditionWrapper { super.onSupportNavigateUp() })
            .build()
        setupActionBarWithNavController(navController, appBarConfiguration)
        navView.setupWithNavController(navController)
        // Runs on every navigation, so a screen that turned the menu off keeps it off only while
        // that screen is current.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            // the bottom navigation stays on its own tabs
            showHomeViews(navView.menu.findItem(destination.id) != null)
            setMenuEnabled(true)
        }
        getActionButton().setOnClickListener {
            AssistanceSheet().apply {
                arguments = bundleOf("numberc" to "+91 00000 00000", "numberw" to "910000000000")
            }.show(supportFragmentManager, "assistance_sheet")
        }
        val queueId = intent.getStringExtra("queueId")
        // Only on a fresh start. After recreation the nav host restores its own back stack, and
        // navigating again would push the post a second time. A null or empty extra opens nothing.
        if (savedInstanceState == null && !queueId.isNullOrEmpty()) {
            navController.navigate(R.id.queueFragment, bundleOf("query" to queueId))
        }
        // Runs on every onCreate, recreations included. The cast needs the application to be a
        // SyranoApplication.
        val appUpdateManager = (application as SyranoApplication).appUpdateManager
        appUpdateManager.appUpdateInfo
            .addOnSuccessListener(AppUpdateCheckListener<AppUpdateInfo>(this, appUpdateManager))
            .addOnFailureListener(NoOpFailureListener.INSTANCE)
    }

    override fun onSupportNavigateUp(): Boolean =
        NavigationUI.navigateUp(navController, appBarConfiguration)

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Returning false keeps the menu from showing at all, so the toolbar has no items while it
        // is disabled.
        if (menuEnabled) menuInflater.inflate(R.menu.main_menu, menu)
        return menuEnabled
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_start_chat) {
            StartChatSheet().show(supportFragmentManager, "start_chat_sheet")
            return true
        }
        // Other items go to the destination whose id matches the item id. If none matches, the
        // default handling runs.
        return NavigationUI.onNavDestinationSelected(item, navController) || super.onOptionsItemSelected(item)
    }

    fun setMenuEnabled(enabled: Boolean) {
        menuEnabled = enabled
        invalidateOptionsMenu()
    }

    /**
     * Another name for setMenuEnabled; it changes the options menu only.
     */
    fun setDrawerEnabled(enabled: Boolean) = setMenuEnabled(enabled)

    /** Turns the bottom navigation's items on or off. */
    fun setNavigationEnabled(enabled: Boolean) {
        // Items stay visible but stop taking taps.
        for (i in 0 until navView.menu.size()) navView.menu.getItem(i).isEnabled = enabled
    }

    fun getNavigationView(): View = navView

    fun getBottomNavigationView(): BottomNavigationView = navView

    fun getNavigationBadges(): BottomNavigationView = navView

    fun getActionButton(): View = findViewById(R.id.actionButton)

    /** The bottom navigation and the action button belong to the home screen. */
    fun showHomeViews(show: Boolean) {
        val visibility = if (show) View.VISIBLE else View.GONE
        navView.visibility = visibility
        getActionButton().visibility = visibility
    }

    fun onUserLoggedIn() {
        setNavigationEnabled(true)
        setMenuEnabled(true)
    }

    fun showWelcomeMessage(message: String) {
        // An empty message shows nothing.
        if (message.isNotEmpty()) Snackbar.make(navView, message, Snackbar.LENGTH_LONG).show()
    }
}
