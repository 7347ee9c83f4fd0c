/*
 * Adds no state or behaviour beyond what BaseViewModel provides.
 */
package com.evrilia.mobilegraphview.vm

import com.evrilia.bfm.vm.BaseViewModel

class PecViewWebViewModel : BaseViewModel() {
}
