/*
 * Builds a fresh Retrofit proxy for IEventRepository on every property read.
 */
package com.evrilia.event.net

import com.evrilia.component.ComponentApplication

object EventApiService {

    val iEventRepository: IEventRepository
        get() = ComponentApplication.retrofit.create(IEventRepository::class.java)
}
