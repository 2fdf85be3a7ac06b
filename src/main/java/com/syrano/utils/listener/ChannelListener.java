/*
 * Callback reporting a chosen channel together with its position in the list.
 */
package com.syrano.utils.listener;

import com.syrano.data.model.QChannels;

public interface ChannelListener {

    void onChannelSelected(QChannels c, int listPosition);
}
