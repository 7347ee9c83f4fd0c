/*
 * Empty view model that only supplies the type argument AboutUsActivity's base class needs.
 */
package com.evrilia.person.vm

import com.evrilia.component.vm.BasePecViewModel

class AboutUsViewModel : BasePecViewModel() {
}
