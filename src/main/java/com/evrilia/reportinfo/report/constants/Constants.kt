/*
 * Constants shared by the report screens: date format patterns, report period type codes for the M
 * engine (M_ prefix) and the Pec engine (PEC_ prefix), report category codes, and offset and cycle
 * codes. The two families number the same period differently, so a code is only meaningful with
 * its engine.
 */
package com.evrilia.reportinfo.report.constants

/**
 * 描述：
 *
 * 常量类
 *
 */
object Constants {
    /**
     * Patterns in SimpleDateFormat style, from full timestamp down to year only.
     */
    const val FREE_STRING_FORMAT = "yyyy-MM-dd HH:mm:ss"
    const val DAY_STRING_FORMAT = "yyyy-MM-dd"
    const val MONTH_STRING_FORMAT = "yyyy-MM"
    const val YEAR_STRING_FORMAT = "yyyy"

    /**
     * Matched against ReportBean.reportEngineType in ReportQueryFragment; there a value of 0 opens
     * the Pec report screen and this value opens the M report screen.
     */
    const val M_REPORT_TYPE = 1

    /**自由报表*/
    const val M_FREE_TYPE = 0
    /**天报表*/
    const val M_DAY_TYPE = 1

    /**周报表*/
    const val M_WEEK_TYPE = 2

    /**月报表*/
    const val M_MONTH_TYPE = 3

    /**自由报表*/
    const val PEC_FREE_TYPE = 4
    /**日报表*/
    const val PEC_DAY_TYPE = 0

    /**周报表*/
    const val PEC_WEEK_TYPE = 2

    /**月报表*/
    const val PEC_MONTH_TYPE = 1

    /**年报表*/
    const val PEC_YEAR_TYPE = 3
    /**
     * These continue the M_ period codes; PEC_ codes 4 to 7 are a separate set.
     */
    const val M_QUARTER_TYPE = 4
    const val M_YEAR_TYPE = 5
    const val PEC_ENERGY_MONTH_TYPE = 6
    const val PEC_ENERGY_YEAR_TYPE = 7

    /**能耗*/
    const val PEC_TYPE = 0

    /**越限*/
    const val EXCL_TYPE = 272765184

    /**电量*/
    const val ENERGY_TYPE = 272765184

    /**运行指标*/
    const val RUN_TYPE = 272760832

    /**周偏移量*/
    const val WEEK_OFFSET = 1

    /**月偏移量*/
    const val MONTH_OFFSET = 2

    /**季度偏移量*/
    const val QUARTER_OFFSET = 3

    /**年偏移量*/
    const val YEAR_OFFSET = 4

    /**
     * The cycle codes run 12 to 15, then 17 for year.
     */
    const val WEEK_CYCLE = 13
    const val MONTH_CYCLE = 14
    const val QUARTER_CYCLE = 15
    const val YEAR_CYCLE = 17
    /**日-循环*/
    const val DAY_CYCLE = 12
    /**日-偏移量*/
    const val DAY_OFFSET = 0
}
