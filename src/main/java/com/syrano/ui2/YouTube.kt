/*
 * Pulls an eleven-character YouTube video id out of short, watch, embed, shorts or v links.
 */
package com.syrano.ui2

private val videoIdPattern = Regex("(?:youtu\\.be/|[?&]v=|/embed/|/shorts/|/v/)([A-Za-z0-9_-]{11})")

/**
 * The YouTube video id in this link, or "" when it is not a YouTube video link.
 */
fun String.extractVideoId(): String = videoIdPattern.find(this)?.groupValues?.get(1) ?: ""
