/*
 * Network connection types, from not reachable up to Wi-Fi.
 */
package com.baidu.b.a;

/**
 * 表示网络连接类型
 *
 */
public enum f_2 {
    NotReachable,
    TwoG,
    ThreeG,
    Wifi;
}
