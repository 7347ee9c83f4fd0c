/*
 * Creates an IMonitorRepository from the application's shared Retrofit instance on every call.
 */
package com.evrilia.monitor.net

import com.evrilia.component.ComponentApplication

object MonitorApiService {

    fun getIMonitorRepository(): IMonitorRepository {
        return ComponentApplication.retrofit.create(IMonitorRepository::class.java)
    }
}
