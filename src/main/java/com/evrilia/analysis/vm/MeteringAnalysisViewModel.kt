package com.evrilia.analysis.vm

import androidx.lifecycle.MutableLiveData

import com.evrilia.component.bean.EnergyInfoBean
import com.evrilia.component.vm.BasePecViewModel

/**
 * Exposes the selected meter as LiveData, so observers can follow which EnergyInfoBean is current.
 */
class MeteringAnalysisViewModel : BasePecViewModel() {
    var currentStation: MutableLiveData<EnergyInfoBean> = MutableLiveData()


}
