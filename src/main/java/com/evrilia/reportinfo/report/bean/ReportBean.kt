/*
 * Describes one node of the report tree, mapped from JSON with Gson, where a few fields take
 * different JSON names. A node is a folder unless nodeType equals one of two fixed codes. Being
 * Serializable, it can be put into an Intent or Bundle.
 */
package com.evrilia.reportinfo.report.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ReportBean(
    @SerializedName("rptid")var nodeId: String?=null,
    @SerializedName("nodetype")var nodeType:String?=null,
    var nodeName:String?=null,
    var text:String?=null,
    var children:ArrayList<ReportBean>?=null,
    @SerializedName("reporttype")var reportType:Int?=null,
    private var dir:Boolean?=null,
    var id:String?=null,
    var dataSourceReport:String?=null,
    var reportEngineType:Int = 0,
    var isExpands:Boolean = false,
    var level:Int = 0):Serializable{

    // Directory unless the node type is one of the two report node types
    val isDir @JvmName("getDir") get(): Boolean{
        return !("272760832" == nodeType || "272765184" == nodeType)
    }

    /**
     * Copies every field except children, which becomes null, and isExpands, which becomes false.
     */
    fun newInstance():ReportBean{
        return ReportBean(
            nodeId,
            nodeType,
            nodeName,
            text,
            null,
            reportType,
            dir,
            id,
            dataSourceReport,
            reportEngineType,
            false,
            level
        )
    }
}
