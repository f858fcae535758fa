// Stand-in for xUtils 2's com.lidroid.xutils.http.client.entity.BodyParamsEntity: name/value pairs sent as a form (UTF-8).
package com.lidroid.xutils.http.client.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's, not an HTTP entity: only a list of pairs.
 */
public class BodyParamsEntity {

	private final List<Object[]> params = new ArrayList<Object[]>();

	public BodyParamsEntity addParameter(String name, String value) {
		params.add(new Object[] { name, value });
		return this;
	}

	/** The pairs added so far, in order. */
	public List<Object[]> getParams() {
		return new ArrayList<Object[]>(params);
	}
}
