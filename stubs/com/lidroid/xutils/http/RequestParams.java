// Stand-in for xUtils 2's com.lidroid.xutils.http.RequestParams: headers (a repeated name replaces, a null value is not sent)
// and the body: added parameters (a File makes it multipart) or a BodyParamsEntity, which then wins.
package com.lidroid.xutils.http;

import com.lidroid.xutils.http.client.entity.BodyParamsEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The library's query-string parameters are absent here, so a query must be written into the URL
 * itself.
 */
public class RequestParams {

	private final Map<String, String> headers = new LinkedHashMap<String, String>();
	private final List<Object[]> bodyParams = new ArrayList<Object[]>();
	private BodyParamsEntity bodyEntity;

	public void setHeader(String name, String value) {
		headers.put(name, value);
	}

	public void addBodyParameter(String name, String value) {
		bodyParams.add(new Object[] { name, value });
	}

	public void addBodyParameter(String name, File file) {
		bodyParams.add(new Object[] { name, file });
	}

	public void setBodyEntity(BodyParamsEntity entity) {
		bodyEntity = entity;
		bodyParams.clear();
	}

	/** A copy of the headers as they stand now. */
	public Map<String, String> getHeaders() {
		return new LinkedHashMap<String, String>(headers);
	}

	/** A copy of the body as it stands now: name/value pairs, a value being a String or a File. */
	public List<Object[]> getBodyParams() {
		return bodyEntity != null ? bodyEntity.getParams() : new ArrayList<Object[]>(bodyParams);
	}
}
