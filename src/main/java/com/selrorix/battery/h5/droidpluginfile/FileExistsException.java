package com.selrorix.battery.h5.droidpluginfile;

/**
 * Error thrown when trying to overwite a file or directory when creating a file or directory.
 */
public class FileExistsException extends Exception {

    /**
     * Constructor
     * 
     * @param msg   error message
     */
    public FileExistsException(String msg) {
        super(msg);
    }
}
