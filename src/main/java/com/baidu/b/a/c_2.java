/*
 * Kinds of information records, as five enum constants.
 */
package com.baidu.b.a;

/**
 * 信息类型
 */
public enum c_2 {
    EventInfo, UerEventInfo, ErrorInfo, CrashInfo, SessionInfo;
}
