/*
 * Callbacks for interactions with a queue: opening it, full-screen video, its menu, ordering,
 * bookmarking, viewing images and sharing. Depending on the action, each callback passes either
 * the queue object or only its id, the video id, or the images array.
 */
package com.syrano.utils.listener;

import android.view.View;

import com.syrano.data.model.Queue;
import com.syrano.utils.MessageType;

public interface QueueListener {
    
    void onQueueClicked(String queueId);
    
    void onQueueVideoFullScreen(String videoId);
    
    void onQueueMoreClicked(Queue queue, MessageType type);
    
    void onQueueOrderClicked(View v, Queue queue);
    
    void onQueueBookmarkClicked(String queueId, boolean isBookmarked);
    
    void onQueueImagesClicked(String[] images);
    
    void onQueueShareClicked(Queue queue, MessageType messageType);
}
