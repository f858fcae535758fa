/*
 * Stand-in for AMap's map SDK: a marker on the map with its position, icon, texts and object.
 */
package com.amap.api.maps.model;

/**
 * Setters only store values here; AMap's Marker also redraws itself on the map.
 */
public class Marker {

	private static int count;

	private final String id;
	private LatLng position;
	private BitmapDescriptor icon;
	private final String title;
	private final String snippet;
	private Object object;

	public Marker(MarkerOptions options) {
		synchronized (Marker.class) {
			id = "Marker" + (++count);
		}
		position = options.position;
		icon = options.icon;
		title = options.title;
		snippet = options.snippet;
	}

	public String getId() {
		return id;
	}

	public LatLng getPosition() {
		return position;
	}

	public void setPosition(LatLng position) {
		this.position = position;
	}

	public BitmapDescriptor getIcon() {
		return icon;
	}

	public void setIcon(BitmapDescriptor icon) {
		this.icon = icon;
	}

	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return snippet;
	}

	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
	}
}
