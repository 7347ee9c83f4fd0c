/*
 * Adds nothing to its base except a key string for station choosing.
 */
package com.evrilia.component.vm

class CompanyChooseViewModel : BasePecViewModel(){
    companion object{
        const val TYPE_CHOOSE_STATION = "station_choose"
    }


}
