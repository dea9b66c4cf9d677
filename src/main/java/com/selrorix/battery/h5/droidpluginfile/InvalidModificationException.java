package com.selrorix.battery.h5.droidpluginfile;

/**
 * Exception thrown when you try to remove a directory with content directly,
 * instead of using delete().
 */
public class InvalidModificationException extends Exception {

    /**
     * Constructor
     * 
     * @param msg       Error message
     */
    public InvalidModificationException(String msg) {
        super(msg);
    }
}
