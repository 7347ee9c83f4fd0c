package com.evrilia.analysis.net

import com.evrilia.component.ComponentApplication

object AnalysisApiService {
    /**
     * The Retrofit proxy is created on first use, so ComponentApplication.retrofit must be set up
     * before this is read.
     */
    private val retrofit by lazy {
        ComponentApplication.retrofit.create(IAnalysisRepository::class.java)
    }

    val iAnalysisRepository: IAnalysisRepository
        get() = retrofit
}
