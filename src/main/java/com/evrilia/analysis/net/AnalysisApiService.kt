package com.evrilia.analysis.net

import com.evrilia.component.ComponentApplication

object AnalysisApiService {
    /**
     * A new proxy from the current Retrofit on each read, so a server address changed at login
     * (ComponentApplication.reLoadRetrofit) is followed, as the other modules' services do.
     */
    private val retrofit
        get() = ComponentApplication.retrofit.create(IAnalysisRepository::class.java)

    val iAnalysisRepository: IAnalysisRepository
        get() = retrofit
}
