package com.syrano.data.dao;

/**
 * Declares no members, so PinQueueDaoImpl's methods are reachable only through that class.
 */
public interface PinQueueDao {
}
