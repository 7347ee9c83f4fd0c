/*
 * Wraps one line series into a GsonOption, and line and option stay public so they can be
 * configured before createOption.
 */
package com.evrilia.cetcharts.view

import com.github.abel533.echarts.json.GsonOption
import com.github.abel533.echarts.series.Line

class LineChartOption : EChartsOption {
    val line = Line()
    val option: GsonOption = GsonOption()

    override fun createOption(): GsonOption {
        option.series(line)
        return option
    }
}
