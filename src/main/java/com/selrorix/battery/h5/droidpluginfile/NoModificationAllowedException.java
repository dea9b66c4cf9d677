package com.selrorix.battery.h5.droidpluginfile;

/**
 * Exception thrown when when trying to perform copy or remove, if target doesn't have write access.
 */
public class NoModificationAllowedException extends Exception {

    /**
     * Constructor
     * 
     * @param msg       Error message
     */
    public NoModificationAllowedException(String msg) {
        super(msg);
    }
}
