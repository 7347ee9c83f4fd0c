/*
 * Declares the Retrofit endpoints for station and metering node trees, and for time-bounded, paged
 * event and energy-alarm queries. Every method is a suspend function, so it must be called from a
 * coroutine. Each one returns its list wrapped in a BaseResponseBean.
 */
package com.evrilia.event.net

import com.evrilia.component.bean.BaseResponseBean
import com.evrilia.component.bean.EnergyInfoBean
import com.evrilia.component.bean.EventListResponseBean
import com.evrilia.component.bean.StationInfoBean
import com.evrilia.event.bean.EventEnergyResponseBean
import com.evrilia.event.bean.EventListRequestBean
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface IEventRepository {

    @GET("device-data/api/comm/v1/device/tree")
    suspend fun getEventBean(@Query("async") async: Boolean): BaseResponseBean<ArrayList<StationInfoBean>>

    @GET("appApi/appService/LoadStationAllLevelsNodes")
    suspend fun getEventBeanNew(@Query("systemType") systemType:Int = 1): BaseResponseBean<ArrayList<StationInfoBean>>

    /**
     * Same shape as getEventBeanNew, but the default systemType is 2 and the result holds
     * EnergyInfoBean nodes.
     */
    @GET("appApi/appService/LoadAllMetricalNodes")
    suspend fun getEventBeanEnergy(@Query("systemType") systemType: Int = 2): BaseResponseBean<ArrayList<EnergyInfoBean>>

    /**
     * This overload sends the filter as a JSON body and puts paging and the time range in query
     * parameters.
     */
    @POST("device-data/api/event/v1/data/matchwave")
    suspend fun getMatchWave(
        @Query("isPrecise") isPrecise: Boolean = true,
        @Query("index") index: Int,
        @Query("limit") limit: Int,
        @Query("startTime") startTime: Long,
        @Query("endTime") endTime: Long,
        @Body eventListRequestBean: EventListRequestBean
    ): BaseResponseBean<ArrayList<EventListResponseBean>>

    /**
     * Each value fills its path segment; the other segments are fixed literals. keyWord is not
     * marked encoded, so Retrofit percent-encodes it and a slash in it cannot split the path.
     */
    @GET("appApi/appService/QueryEnergyAlarmEvents/{nodeType}/{nodeID}/{startTime}/{endTime}/11/{keyWord}/0/{pageNum}/20")
    suspend fun queryEnergyAlarmEvents(
        @Path("nodeID") nodeID: Long,
        @Path("nodeType") nodeType: Long,
        @Path("keyWord") keyWord: String,
        @Path("startTime") startTime: Long,
        @Path("endTime") endTime: Long,
        @Path("pageNum") pageNum: Int
    ): BaseResponseBean<ArrayList<EventEnergyResponseBean>>

    /**
     * This overload shares its name with the POST getMatchWave and is told apart by its parameter
     * list; here the event types and classes go into path segments as plain strings.
     */
    @GET("appApi/appService/QueryEventLog/{nodeType}/{nodeID}/{startTime}/{endTime}/{eventTypes}/{eventClasses}/{keyWord}/EventTime/false/0/500/false/{pageNum}/20")
    suspend fun getMatchWave(
        @Path("nodeID") nodeID: Long,
        @Path("nodeType") nodeType: Long,
        @Path("eventTypes") eventTypes: String,
        @Path("eventClasses") eventClasses: String,
        @Path("keyWord") keyWord: String,
        @Path("startTime") startTime: Long,
        @Path("endTime") endTime: Long,
        @Path("pageNum") pageNum: Int
    ): BaseResponseBean<ArrayList<EventListResponseBean>>
}
