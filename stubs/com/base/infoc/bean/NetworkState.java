/*
 * Stand-in for the "infoc" analytics SDK's upload network choice (com.base.infoc.bean.NetworkState),
 * which is not served.
 */
package com.base.infoc.bean;

public enum NetworkState {
    All,
    WIFI,
    NONE
}
