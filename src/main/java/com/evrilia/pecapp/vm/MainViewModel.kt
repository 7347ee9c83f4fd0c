/*
 * Fetches event data for the main screen from the event repository and passes each list to an
 * optional callback on the main thread. Both functions suspend while the request runs. When the
 * reply has no data, the callback is never called.
 */
package com.evrilia.pecapp.vm

import com.evrilia.component.bean.EnergyInfoBean
import com.evrilia.component.bean.StationInfoBean
import com.evrilia.component.ext.Ext.runOnMainThread
import com.evrilia.component.vm.BasePecViewModel
import com.evrilia.event.net.EventApiService

class MainViewModel: BasePecViewModel() {

    suspend fun getEventBeanTop(block:((ArrayList<StationInfoBean>)->Unit)? = null){
        val result = EventApiService.iEventRepository.getEventBeanNew()
        val data = result.data
        data?.apply {
            runOnMainThread{
                block?.invoke(data)
            }
        }
    }

    suspend fun getEventBeanEnergy(block:((ArrayList<EnergyInfoBean>)->Unit)? = null){
        val result = EventApiService.iEventRepository.getEventBeanEnergy()
        val data = result.data
        data?.apply {
            runOnMainThread{
                block?.invoke(data)
            }
        }
    }
}
