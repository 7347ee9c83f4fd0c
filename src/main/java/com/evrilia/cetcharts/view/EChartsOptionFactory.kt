/*
 * Maps each ChartType to a fresh builder, and because the when is exhaustive, a new enum constant
 * needs a branch here.
 */
package com.evrilia.cetcharts.view

class EChartsOptionFactory {
    fun getEChartsOption(type:ChartType): EChartsOption {
        return when(type){
            ChartType.LINE -> LineChartOption()
            ChartType.BAR -> BarChartOption()
            ChartType.PIE -> PieChartOption()
            ChartType.RADAR -> RadarChartOption()
            ChartType.SCATTER -> ScatterChartOption()
        }
    }
}
