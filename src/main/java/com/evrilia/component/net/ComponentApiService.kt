/*
 * Each read of iLoginRepository builds a fresh proxy from the shared
 * ComponentApplication.retrofit.
 */
package com.evrilia.component.net

import com.evrilia.component.ComponentApplication

object ComponentApiService {
    val iLoginRepository: IComponentRepository
        get() = ComponentApplication.retrofit.create(IComponentRepository::class.java)
}
