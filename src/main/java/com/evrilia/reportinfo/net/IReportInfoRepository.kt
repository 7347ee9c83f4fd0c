/*
 * Declares the Retrofit endpoints for reports: the report node list for a type, the file info for
 * a query, and the report page or Excel file fetched by path segment, by posted query or by full
 * URL. Every call is a suspend function, so callers must run it in a coroutine. Typed results come
 * wrapped in BaseResponseBean, and raw ones come as a ResponseBody the caller reads and closes.
 * The @Streaming variants hand back the body without buffering it in memory first.
 */
package com.evrilia.reportinfo.net

import com.evrilia.component.bean.BaseResponseBean
import com.evrilia.reportinfo.report.bean.ReportBean
import com.evrilia.reportinfo.report.bean.ReportListRequest
import com.evrilia.reportinfo.report.bean.ReportRequestBean
import com.evrilia.reportinfo.report.bean.ReportResponseBean

import java.util.ArrayList

import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Streaming
import retrofit2.http.Url

interface IReportInfoRepository {

    /**
     * reportType fills the path segment, so 2 requests appApi/appService/GetReportNodeList/2.
     */
    @GET("appApi/appService/GetReportNodeList/{reportType}")
    suspend fun getReportBean(@Path("reportType") reportType: Int): BaseResponseBean<ArrayList<ReportBean>>

    @POST("appApi/appService/QueryReportFile")
    suspend fun getWebInfo(@Body body: ReportRequestBean): BaseResponseBean<ReportResponseBean>

    /**
     * html is one path segment that Retrofit URL-encodes, so a '/' inside it is sent as %2F rather
     * than as a deeper path.
     */
    @GET("AppWebApiService/CGI/Report/{html}")
    suspend fun getWebViewInfo(@Path("html") html: String): ResponseBody

    @GET("AppWebApiService/CGI/Report/{html}")
    @Streaming
    suspend fun getWebViewExcl(@Path("html") html: String): ResponseBody

    /**
     * The report file itself for a query (exportType "0" HTML, "1" Excel), in one call.
     */
    @POST("AppWebApiService/CGI/Report")
    suspend fun getWebViewInfo(@Body body: ReportListRequest): ResponseBody

    /**
     * Kotlin tells these overloads apart by parameter type. The String versions GET a named page,
     * and these POST the whole query as the body.
     */
    @POST("AppWebApiService/CGI/Report")
    @Streaming
    suspend fun getWebViewExcl(@Body body: ReportListRequest): ResponseBody

    /**
     * M-engine report HTML from its full address (ReportConfig.url + mreport-service/...).
     */
    @GET
    suspend fun getWebViewInfoMReport(@Url url: String): ResponseBody

}
