package com.evrilia.cetcharts.view

/**
 * Chart kinds EChartsOptionFactory maps to option builders.
 */
enum class ChartType {
    /**
     * A new entry also needs a branch in the factory's exhaustive when.
     */
    LINE, PIE, RADAR, SCATTER, BAR // add more types..
}
