/*
 * Immutable event carrying a picked city's name and numeric id, both fixed at construction and
 * read through getters.
 */
package com.zenrerel.baozhangwang.event;

/** A city picked in a city picker. */
public class AreaSelectEvent {
	private final String city;
	private final int cityId;

	public AreaSelectEvent(String city, int cityId) {
		this.city = city;
		this.cityId = cityId;
	}

	public String getCity() {
		return city;
	}

	public int getCityId() {
		return cityId;
	}
}
