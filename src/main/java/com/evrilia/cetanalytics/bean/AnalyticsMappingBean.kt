/*
 * Mutable pair that links a class name to its mapping name.
 */
package com.evrilia.cetanalytics.bean

class AnalyticsMappingBean(var className:String,var mappingName:String)
