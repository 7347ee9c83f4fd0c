/*
 * Declares a BasePecViewModel subclass that adds no members.
 */
package com.evrilia.event.vm

import com.evrilia.component.vm.BasePecViewModel

class EventBaseViewModel : BasePecViewModel(){

}
