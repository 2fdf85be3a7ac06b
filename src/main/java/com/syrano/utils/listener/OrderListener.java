package com.syrano.utils.listener;

import com.syrano.data.model.Order;

/**
 * Both methods are abstract, so implementers handle image taps and row taps separately.
 */
public interface OrderListener {
    
    void onImageClick(Order order);
    
    void onToShowOrder(Order order);
}
