/*
 * Plain holder of two public string fields, with no behaviour.
 */
package com.baidu.b.a;

public class e_2 {
    public String a;
    public String b;
}
