/*
 * Wraps one pie series into a GsonOption, and pie and option stay public so they can be configured
 * before createOption.
 */
package com.evrilia.cetcharts.view

import com.github.abel533.echarts.json.GsonOption
import com.github.abel533.echarts.series.Pie

class PieChartOption : EChartsOption {
    val pie = Pie()
    val option: GsonOption = GsonOption()

    override fun createOption(): GsonOption {
        option.series(pie)
        return option
    }
}
