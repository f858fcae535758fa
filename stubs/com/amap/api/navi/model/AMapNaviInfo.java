/*
 * Stand-in for AMap's navigation SDK: AMapNaviInfo, a type of the listener's callbacks; the stand-in never
 * navigates, so it carries nothing.
 */
package com.amap.api.navi.model;

public class AMapNaviInfo {
}
