/*
 * Three possible outcomes of an update check.
 */
package com.baidu.b.a;

/**
 * 更新检查结果
 * 
 */
public enum d_2 {
    ALREADY_UP_TO_DATE,
    NEWER_VERSION_FOUND,
    ERROR_CHECK_VERSION
}
