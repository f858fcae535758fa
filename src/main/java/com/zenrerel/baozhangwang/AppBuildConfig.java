/*
 * Build flag constant; debug mode is fixed at false here.
 */
package com.zenrerel.baozhangwang;

public final class AppBuildConfig {
    public static final boolean DEBUG = false;
}
