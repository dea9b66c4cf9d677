package com.selrorix.battery.h5.droidpluginfile;

/**
 * Encoding error
 */
public class EncodingException extends Exception {

	/**
	 * Constructor.
	 * 
	 * @param message Error message
	 */
	public EncodingException(String message)
	{
		super(message);
	}

}
