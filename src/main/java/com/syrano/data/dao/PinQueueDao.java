package com.syrano.data.dao;

import androidx.paging.DataSource;

import com.syrano.data.model.PinQueue;

/**
 * Paged read of the pinned posts; implemented by PinQueueDaoImpl.
 */
public interface PinQueueDao {
    DataSource.Factory<Integer, PinQueue> pagingPinQueues();
}
