/*
 * Declares the Retrofit suspend endpoints used for analysis: the device tree, real-time values,
 * the measuring nodes of a device, and two history queries. Each call returns its result wrapped
 * in BaseResponseBean, and only the two history calls allow null data. Callers reach an instance
 * through AnalysisApiService, which builds a proxy from the current Retrofit on every read.
 */
package com.evrilia.analysis.net

import com.evrilia.analysis.bean.DataResponseBean
import com.evrilia.analysis.bean.DeviceNewBean
import com.evrilia.analysis.bean.LineInfoResponseBean
import com.evrilia.component.bean.BaseResponseBean
import com.evrilia.component.bean.StationInfoBean

import java.util.ArrayList
import java.util.HashMap

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface IAnalysisRepository {
    /**
     * 获取单位信息
     */
    @GET("device-data/api/comm/v1/device/tree")
    suspend fun getLineInfo(
        @Query("async") async: Boolean = false,
        @Query("parentNodeType")parentNodeType: Int = 0,
        @Query("parentNodeId")parentNodeId: Int = 0
    ): BaseResponseBean<ArrayList<StationInfoBean>>

    /**
     * The body is a list of ids, and the response maps each of those ids to a float value.
     */
    @POST("device-data/api/v1/realtimedata")
    suspend fun getRealTimeData(
        @Body list: List<Long>
    ): BaseResponseBean<HashMap<Long, Float>>


    @GET("appApi/appService/GetDataLogMeasNodeByDevID/{id}")
    suspend fun getMeasurePoints(
        @Path("id")id: Long
    ): BaseResponseBean<ArrayList<DeviceNewBean>>

    /**
     * dataIDParams fills a single path segment exactly as given; HistoryDataViewModel joins four
     * fields with commas to build it. The trailing 10 is a fixed part of the path.
     */
    @GET("appApi/appService/GetHistoryDataByDuration/{dataIDParams}/{startTime}/{endTime}/10")
    suspend fun getAnalysisLineInfo(
        @Path("dataIDParams")dataIDParams: String,
        @Path("startTime") startTime:String,
        @Path("endTime") endTime:String
    ):BaseResponseBean<ArrayList<LineInfoResponseBean>?>


    /**
     * In the URL nodeType comes before nodeId, but the parameters list nodeId first. Retrofit
     * binds each value by its name, so callers pass them in parameter order.
     */
    @GET("appApi/appService/GetMetricalFixPeriodData/{nodeType}/" +
            "{nodeId}/" +
            "{dataID}/" +
            "{startTime}/" +
            "{endTime}/" +
            "{timeInterval}")
    suspend fun getMetricalFixPeriodData(
        @Path("nodeId")nodeId:Long,
        @Path("nodeType")nodeType:Long,
        @Path("startTime")startTime:String,
        @Path("endTime")endTime:String,
        @Path("dataID")dataID:Long,
        @Path("timeInterval")timeInterval:Int
    ):BaseResponseBean<ArrayList<DataResponseBean>?>

}
