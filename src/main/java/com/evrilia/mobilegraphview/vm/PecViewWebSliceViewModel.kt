/*
 * View model holding one PecViewBean, which starts as an empty default bean.
 */
package com.evrilia.mobilegraphview.vm

import com.evrilia.bfm.vm.BaseViewModel
import com.evrilia.mobilegraphview.bean.PecViewBean

class PecViewWebSliceViewModel : BaseViewModel() {

    var sourceBean: PecViewBean = PecViewBean()
}
