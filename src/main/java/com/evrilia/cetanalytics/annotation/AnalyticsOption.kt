/*
 * Class-level annotation kept at runtime, so its blacklist flag and name can be read by reflection
 * while the app runs.
 */
package com.evrilia.cetanalytics.annotation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class AnalyticsOption(val isInBlack:Boolean=false,val name:String="")
