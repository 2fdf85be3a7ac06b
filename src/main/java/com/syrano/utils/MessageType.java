/*
 * Enum of nine message kinds, from images and audio to links and videos.
 */
package com.syrano.utils;

public enum MessageType {
    
    IMAGE, DOCUMENT, AUDIO, TEXT_ONLY, COLOR_TEXT, MAP_ONLY, UNKNOWN, RICH_LINK, YOUTUBE_VIDEO
    
}
