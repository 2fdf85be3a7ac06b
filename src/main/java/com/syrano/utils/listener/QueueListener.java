package com.syrano.utils.listener;

import android.view.View;

import com.syrano.data.model.Queue;
import com.syrano.utils.MessageType;

/**
 * It declares seven abstract methods with no defaults, so every implementer must define all of
 * them, used or not.
 */
public interface QueueListener {
    
    void onQueueNoted(String status);
    
    void onQueueRemoved(String key);
    
    void onQueueTypeSet(Queue queue, MessageType type);
    
    void onQueueMenuOpened(View v, Queue queue);
    
    void onQueueStatusChanged(String queueId, boolean isReviewed);
    
    void onQueuesFiltered(String[] images);
    
    void onQueueMessageSent(Queue queue, MessageType messageType);
}
