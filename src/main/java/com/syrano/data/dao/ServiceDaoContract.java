package com.syrano.data.dao;

/**
 * Declares no members. NotificationDaoImpl2 exposes its service queries as its own public methods.
 */
public interface NotificationDao2 {
}
