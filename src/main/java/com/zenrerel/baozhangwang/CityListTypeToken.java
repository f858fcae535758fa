/*
 * Gson type token that carries the List<City> element type at runtime.
 */
package com.zenrerel.baozhangwang;

import com.zenrerel.baozhangwang.domain.City;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class CityListTypeToken extends TypeToken<List<City>> {

	CityListTypeToken(BzwAppApplication app) {
		this.app = app;
	}

	final BzwAppApplication app;
}
