/*
 * Empty class with no fields or methods.
 */
package com.zenrerel.baozhangwang.domain;

public class DesigenerCaseInfo {
}
