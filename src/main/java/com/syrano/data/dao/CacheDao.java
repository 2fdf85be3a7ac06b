/*
 * Empty public interface with no methods; implementing it adds no behaviour.
 */
package com.syrano.data.dao;

public interface CacheDao {}
