/*
 * Wraps one bar series into a GsonOption, and bar and option stay public so they can be configured
 * before createOption.
 */
package com.evrilia.cetcharts.view

import com.github.abel533.echarts.json.GsonOption
import com.github.abel533.echarts.series.Bar

class BarChartOption : EChartsOption {
    val bar = Bar()
    val option: GsonOption = GsonOption()

    override fun createOption(): GsonOption {
        option.series(bar)
        return option
    }
}
