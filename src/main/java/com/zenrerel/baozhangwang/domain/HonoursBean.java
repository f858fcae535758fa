/*
 * Wraps a data list of HonourDetailBean entries.
 */
package com.zenrerel.baozhangwang.domain;

import java.util.List;

public class HonoursBean {

	public List<HonourDetailBean> data;
}
