package com.syrano.queue.ui

/**
 * Attached to the player on every bind with that post's video id.
 */
class YoutubeVideoListener(videoId: String) : f.d.a.b.a.c.a() {

}
