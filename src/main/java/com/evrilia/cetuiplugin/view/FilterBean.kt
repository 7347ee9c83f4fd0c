/*
 * Holds one filter group: choice mode, layout, title, options and grid column count.
 */
package com.evrilia.cetuiplugin.view

class FilterBean(
    var id: String,
    var chooseType: Int,
    var layoutType: Int,
    var titleName: String,
    var filterList: ArrayList<FilterListBean>,
    var gridNum: Int = 0
) {
    /**
     * The copy gets an empty option list.
     */
    fun cloneWithoutList(): FilterBean {
        return FilterBean(this.id, this.chooseType, this.layoutType, this.titleName, arrayListOf(), this.gridNum)
    }
}
