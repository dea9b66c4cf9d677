package com.selrorix.battery.h5.droidpluginfile;

public class TypeMismatchException extends Exception {

    /**
     * Constructor
     * 
     * @param msg       Error message
     */
    public TypeMismatchException(String msg) {
        super(msg);
    }

}
