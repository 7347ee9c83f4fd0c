/*
 * Wraps one scatter series into a GsonOption, and scatter and option stay public so they can be
 * configured before createOption.
 */
package com.evrilia.cetcharts.view

import com.github.abel533.echarts.json.GsonOption
import com.github.abel533.echarts.series.Scatter

class ScatterChartOption : EChartsOption {
    val scatter = Scatter()
    val option: GsonOption = GsonOption()

    override fun createOption(): GsonOption {
        option.series(scatter)
        return option
    }
}
