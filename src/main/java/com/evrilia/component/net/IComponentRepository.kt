/*
 * Retrofit suspend endpoints, all POST with JSON bodies. One looks up status by sending device ids
 * and gets back an id-to-Int map, and the other two register and unregister push, each taking a
 * PushBean.
 */
package com.evrilia.component.net

import com.evrilia.component.bean.BaseResponseBean
import com.evrilia.component.bean.PushBean

import java.util.HashMap

import retrofit2.http.Body
import retrofit2.http.POST

interface IComponentRepository {
    @POST("device-data/api/v1/devices/status")
    suspend fun getStatus(@Body requestBean: List<Long>): BaseResponseBean<HashMap<Long, Int>>

    @POST("EventPushService/api/mobile/jregist")
    suspend fun registerId(@Body body: PushBean): BaseResponseBean<Any>


    @POST("EventPushService/api/mobile/junregist")
    suspend fun unRegisterId(@Body requestBean: PushBean): BaseResponseBean<Any>
}
