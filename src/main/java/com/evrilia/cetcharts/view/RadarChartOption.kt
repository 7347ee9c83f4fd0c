/*
 * Wraps one RadarSeries into a GsonOption, and radar and option stay public so they can be
 * configured before createOption.
 */
package com.evrilia.cetcharts.view

import com.github.abel533.echarts.json.GsonOption
import com.github.abel533.echarts.series.RadarSeries

class RadarChartOption : EChartsOption {
    val radar = RadarSeries()
    val option: GsonOption = GsonOption()

    override fun createOption(): GsonOption {
        option.series(radar)
        return option
    }
}
