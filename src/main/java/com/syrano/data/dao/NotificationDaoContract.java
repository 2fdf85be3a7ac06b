/*
 * Holds an interface with no members, so it imposes no contract.
 */
package com.syrano.data.dao;

public interface NotificationDaoContract {
}
