/*
 * Stand-in for the "infoc" analytics SDK's report switch (com.base.infoc.bean.ReportState),
 * which is not served: send and keep, keep only, or drop.
 */
package com.base.infoc.bean;

public enum ReportState {
    OPEN,
    SAVE_ONLY,
    CLOSED
}
