/*
 * One selectable filter option and whether it is chosen.
 */
package com.evrilia.cetuiplugin.view

class FilterListBean(
    var name: String,
    var id: String,
    var isChoose: Boolean = false
) {
    fun cloneBean(): FilterListBean {
        return FilterListBean(this.name, this.id, this.isChoose)
    }
}
