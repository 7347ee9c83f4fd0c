/*
 * Builds the option from a builder and hands it to the bound EChartView.
 */
package com.evrilia.cetcharts.view

class EChartsOptionUtil(val eChart: EChartView) {
    fun setChartWithOption(option: EChartsOption) {
        eChart.refreshEchartsWithOption(option.createOption())
    }
}
