/*
 * Serializable holder for a single advertisement URL string.
 */
package com.selrorix.battery.bean.home;

import java.io.Serializable;

public class Advertisement implements Serializable{

	/**
	 * A fixed value of 1 stops the runtime from recomputing the ID when fields change.
	 */
	private static final long serialVersionUID = 1L;
	private String advertisementUrl;

	public String getAdvertisementUrl() {
		return advertisementUrl;
	}

	public void setAdvertisementUrl(String advertisementUrl) {
		this.advertisementUrl = advertisementUrl;
	}
}
