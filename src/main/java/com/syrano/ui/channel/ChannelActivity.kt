/*
 * Lets the user choose notification channels. It shows the paged channel list from
 * ChannelViewModel and, on each selection, subscribes to or unsubscribes from a Firebase Messaging
 * topic, then stores the resulting ids as a comma-joined string in preferences. The refresh
 * spinner follows the boundary callback's loading LiveData, and a pull to refresh reruns the
 * callback's zero-items load. When the first-time extra is set, a finish button requires at least
 * one stored channel, records first_time and starts MainActivity in a fresh task.
 */
package com.syrano.ui.channel

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.syrano.channels.ui.ChannelsAdapter
import com.syrano.data.model.QChannels
import com.syrano.filltechsolutions.R
import com.syrano.ui.MainActivity
import com.syrano.ui2.getChannels
import com.syrano.utils.SharedPreferencesSetter
import com.syrano.utils.connectivity.NoInternetSnackbar
import com.syrano.utils.listener.ChannelListener
import com.syrano.utils.task.ActivityUtils
import timber.log.Timber

class ChannelActivity : AppCompatActivity(), ChannelListener {
    private lateinit var preferences: SharedPreferences
    private lateinit var channelsAdapter: ChannelsAdapter
    private lateinit var channelViewModel: ChannelViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityUtils.setupOrientation(this)
        setContentView(R.layout.activity_channel)
        // Must be assigned before any click or selection handler runs, since they all write
        // through it.
        preferences = getSharedPreferences("AppPreference", Context.MODE_PRIVATE)
        channelViewModel = ViewModelProvider(this).get(ChannelViewModel::class.java)

        // Defaults to false when the extra is absent, so a normal launch hides the finish button
        // and skips the first-time flags.
        val isFirstTime = intent.getBooleanExtra("isFirstTime", false)

        val finishBtn = findViewById<AppCompatButton>(R.id.buttonFinish)
        if (isFirstTime) {
            finishBtn.visibility = View.VISIBLE
            SharedPreferencesSetter.putPreference(preferences, "show_emergency_fab", true)
        } else {
            finishBtn.visibility = View.GONE
        }
        val linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        channelsAdapter = ChannelsAdapter(this, isFirstTime)
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = channelsAdapter

        // Each new PagedList emitted by the view model replaces the adapter's current list.
        channelViewModel.channelPagedList.observe(this, object : Observer<PagedList<QChannels>> {
            override fun onChanged(channels: PagedList<QChannels>?) {
                channelsAdapter.submitList(channels)
            }
        })

        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Clears fetchBlocked first and then calls onZeroItemsLoaded directly, so a
                // refresh reuses the callback's initial-load path even when the list already has
                // items.
                channelViewModel.boundaryCallback.fetchBlocked = false
                channelViewModel.boundaryCallback.onZeroItemsLoaded()
            }
        })

        channelViewModel.boundaryCallback.loading.observe(this, object : Observer<Boolean> {
            override fun onChanged(loading: Boolean?) {
                // Tracks the callback's loading state, so the spinner stops when the callback
                // reports that loading is done.
                findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = loading!!
            }
        })

        findViewById<AppCompatButton>(R.id.buttonFinish).setOnClickListener {
            // An empty stored selection blocks leaving the screen; deselecting the last channel
            // shows the same error message.
            if (getChannels(this).isEmpty()) {
                Toast.makeText(this, getString(R.string.error_category_message), Toast.LENGTH_SHORT).show()
            } else {
                if (isFirstTime) {
                    SharedPreferencesSetter.putPreference(preferences, "first_time", true)
                    val intent = Intent(this, MainActivity::class.java)
                    // Clearing the task removes this screen from the back stack, so Back in
                    // MainActivity does not return here.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    this.startActivity(intent)
                }
                // Runs in both modes once at least one channel is stored; outside first-time mode
                // it only closes the screen.
                finish()
            }
        }


    }


    fun onBackClicked(view: View) {
        finish()
    }


    override fun onDestroy() {
        super.onDestroy()
        ActivityUtils.sendLogcatMail(this, "channel")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up button closes the screen; the result from super is still returned.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // A new snackbar builder runs on every resume, so the connectivity message comes back
        // after the screen returns to the foreground.
        val noInternetSnackbar = NoInternetSnackbar.Builder(this, findViewById<ViewGroup>(android.R.id.content))
        noInternetSnackbar.setIndefinite(true)
        noInternetSnackbar.setNoInternetMessage("No active Internet connection!")
        noInternetSnackbar.setAirplaneModeMessage("You have turned on the airplane mode!")
        noInternetSnackbar.setActionText("Settings")
        noInternetSnackbar.setShowDismissAction(false)
        noInternetSnackbar.setDismissText("OK")
        noInternetSnackbar.build()
    }

    /**
     * Chooses between subscribe and unsubscribe from channel.isEnabled, not from the stored list.
     * The list read here is changed and saved only if the Firebase task succeeds. The spinner
     * shows while the request is pending.
     */
    override fun onChannelSelected(channel: QChannels, position: Int) {
        val channels = getChannels(this)
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = true

        if (!channel.isEnabled) {
            FirebaseMessaging.getInstance().subscribeToTopic(channel._id).addOnCompleteListener(object : OnCompleteListener<Void> {
                override fun onComplete(task: Task<Void>) {
                    if (task.isSuccessful) {
                        // Both preference keys get the same joined value; for example, a stored
                        // a,b plus channel c becomes a,b,c.
                        channels.add(channel._id)
                        SharedPreferencesSetter.putPreference(preferences, "channels", channels.joinToString(","))
                        SharedPreferencesSetter.putPreference(preferences, "channels_selection", channels.joinToString(","))
                        channelsAdapter.notifyItemChanged(position)
                    } else {
                        Timber.e("subscribeToTopic channel subscription " + task.exception?.localizedMessage)
                    }
                    // Cleared only after the task completes, whatever the outcome.
                    findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false

                }
            })
        } else {
            // Removing the only remaining channel is refused; for example, if the stored list
            // holds just a, deselecting a shows the error and sends no Firebase request.
            if (channels.size == 1) {
                Toast.makeText(this, getString(R.string.error_category_message), Toast.LENGTH_SHORT).show();
            } else {
                FirebaseMessaging.getInstance().unsubscribeFromTopic(channel._id).addOnCompleteListener(object : OnCompleteListener<Void> {
                    override fun onComplete(task: Task<Void>) {
                        if (task.isSuccessful) {
                            channels.remove(channel._id)
                            SharedPreferencesSetter.putPreference(preferences, "channels", channels.joinToString(","))
                            SharedPreferencesSetter.putPreference(preferences, "channels_selection", channels.joinToString(","))
                            channelsAdapter.notifyItemChanged(position)
                        } else {
                            Timber.e("subscribeToTopic channel subscription " + task.exception?.localizedMessage)
                        }
                    }
                })
            }
            // In this branch the spinner is cleared right after the unsubscribe request starts,
            // before its result arrives.
            findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
        }
    }

}
