/*
 * Opens a YouTube player view in full screen. Once the player reports ready, it plays the video
 * whose id came with the intent, starting at zero seconds.
 */
package com.syrano.ui.ytfullscreen

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.syrano.filltechsolutions.R

/**
 * Plays the video of the "videoId" extra full screen.
 */
class YTPlayerActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_yt_player)
        // A missing extra becomes an empty id, and that empty id is still passed to loadVideo.
        val videoId = intent.getStringExtra("videoId") ?: ""
        val playerView = findViewById<YouTubePlayerView>(R.id.youtube_player_view)
        // Added as a lifecycle observer so the player view follows the activity's lifecycle.
        lifecycle.addObserver(playerView)
        playerView.enterFullScreen()
        playerView.addYouTubePlayerListener(object : AbstractYouTubePlayerListener() {
            override fun onReady(youTubePlayer: YouTubePlayer) {
                youTubePlayer.loadVideo(videoId, 0f)
            }
        })
    }
}
