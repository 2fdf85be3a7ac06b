package com.syrano.data.dao;

/**
 * Declares no members. ServiceDaoImpl exposes its service queries as its own public methods.
 */
public interface ServiceDaoContract {
}
