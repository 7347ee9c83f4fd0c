/*
 * Retrofit endpoints for monitoring graphs: a GET that returns PecViewBean trees directly, and a
 * POST that sends a MonitorTreeRequestBean body and returns flat MonitorTreeDetailBean entries,
 * both wrapped in BaseResponseBean.
 */
package com.evrilia.monitor.net

import com.evrilia.component.bean.BaseResponseBean
import com.evrilia.mobilegraphview.bean.PecViewBean
import com.evrilia.monitor.bean.MonitorTreeDetailBean
import com.evrilia.monitor.bean.MonitorTreeRequestBean
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface IMonitorRepository {

    @GET("device-data/api/comm/v1/graph/tree")
    suspend fun queryOrderDetail(): BaseResponseBean<ArrayList<PecViewBean>>

    @POST("MobileWebView/api/graph/user/graphs")
    suspend fun queryOrderDetailNew(@Body body: MonitorTreeRequestBean): BaseResponseBean<ArrayList<MonitorTreeDetailBean>>
}
