/*
 * Holds a cycle's display name and numeric id for the chooser list.
 */
package com.evrilia.reportinfo.report.bean

class CycleBean(var name:String = "",var cycleId:Int = 0)
