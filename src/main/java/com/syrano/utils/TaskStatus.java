/*
 * Enum of eight task states covering progress, outcomes, empty results and lost connectivity.
 */
package com.syrano.utils;

public enum TaskStatus {
    
    NONE, LOADING, ERROR, COMPLETE, SAVED, NO_CONTACTS_FOUND, NO_INTERNET_CONNECTION,
    NO_QUEUES_FOUND,
    
    ;
    
}
