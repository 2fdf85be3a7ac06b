package com.syrano.richlink.dao;

/**
 * Declares no methods. MetaDataDaoImpl adds its queries as its own public methods.
 */
public interface MetaDataDao {
}
