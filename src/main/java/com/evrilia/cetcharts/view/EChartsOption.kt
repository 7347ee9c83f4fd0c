/*
 * Contract for chart builders that produce a GsonOption for EChartView.
 */
package com.evrilia.cetcharts.view

import com.github.abel533.echarts.json.GsonOption

interface EChartsOption {
    fun createOption(): GsonOption
}
