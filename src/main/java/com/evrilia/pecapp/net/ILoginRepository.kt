/*
 * Declares the Retrofit endpoints for login, the list of authorized functions and the tag list,
 * and MainApiService builds the implementation. Each call is a suspend function that returns the
 * server reply wrapped in BaseResponseBean, so callers must run it inside a coroutine.
 */
package com.evrilia.pecapp.net

import com.evrilia.component.bean.AuthFunctionBean
import com.evrilia.component.bean.BaseResponseBean
import com.evrilia.pecapp.bean.LoginRequestBean
import com.evrilia.pecapp.bean.LoginResponseBean
import com.evrilia.pecapp.bean.TagBean

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface ILoginRepository {

    @POST("appApi/appService/Login")
    suspend fun login(@Body loginRequestBean: LoginRequestBean): BaseResponseBean<LoginResponseBean>

    @GET("appApi/appService/AuthFunctions")
    suspend fun getAuthFunctions(): BaseResponseBean<ArrayList<AuthFunctionBean>>

    @GET("appApi/appService/TransformedAuthNodes")
    suspend fun getAutoTags(): BaseResponseBean<ArrayList<TagBean>>
}
