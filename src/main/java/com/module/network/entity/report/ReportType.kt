/*
 * A plain enum; since its name is what gets passed on, renaming a constant changes the report.
 */
package com.module.network.entity.report

/**
 * Kind of a result report (ApiData.buildReportJson takes the name).
 */
enum class ReportType {
    NORMAL_TEST,
    STRESS_TEST,
    STORAGE_TEST
}
