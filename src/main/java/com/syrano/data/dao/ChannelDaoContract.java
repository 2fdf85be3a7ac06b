/*
 * Declares an empty interface: it has no methods for anything to implement.
 */
package com.syrano.data.dao;

public interface ChannelDaoContract {
}
