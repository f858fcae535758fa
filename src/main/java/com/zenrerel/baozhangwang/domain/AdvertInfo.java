/*
 * Holds a single Path string for one advert entry.
 */
package com.zenrerel.baozhangwang.domain;

public class AdvertInfo {

	public String Path;

}
