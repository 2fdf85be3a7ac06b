package com.syrano.utils.listener;

import com.syrano.data.model.Order;

/**
 * Both methods are abstract, so implementers handle updates and cancellations separately.
 */
public interface OrderListener {
    
    void onOrderUpdated(Order order);
    
    void onOrderCancelled(Order order);
}
