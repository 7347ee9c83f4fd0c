/*
 * Builds a new ILoginRepository from the shared Retrofit instance on each call.
 */
package com.evrilia.pecapp.net

import com.evrilia.component.ComponentApplication

object MainApiService {

    fun getILoginRepository(): ILoginRepository {
        return ComponentApplication.retrofit.create(ILoginRepository::class.java)
    }
}
