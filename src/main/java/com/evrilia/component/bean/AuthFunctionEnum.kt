package com.evrilia.component.bean

/**
 * Function ids are grouped by tens, with the tens digit naming the section and the units the
 * entry, so ENERGY_REPORT 32 sits in section 30.
 */
object AuthFunctionEnum {
    //首页
    const val EVENT_ALARM_ID = 10 //告警事件
    const val RUN_EVENT_ID = 11 //运行事件
    const val ENERGY_EVENT_ID = 12 //电能事件

    //监测管理
    const val MONITOR_MANAGER = 20
    const val RUNTIME_MANAGER = 21 //实时监测
    const val VIDEO_MANAGER = 22 //视频监控

    //档案报表
    const val REPORT_SEARCH = 30 //报表查询
    const val RUN_REPORT = 31 //运行报表
    const val ENERGY_REPORT = 32 //电能报表
    const val EXCEL_REPORT = 33 //召测报表

    //实时监测曲线
    const val HISTORY_LINE = 40 //历史曲线
    const val POINTS_LINE = 41 //稳态曲线
    const val MEASURE_LINE = 42 //测量数据分析
}
