/*
 * Lets the adapter map positions to view types and view types to layout ids.
 */
package com.evrilia.bfm.recycle

interface IRecycleViewTypeCreator {
    fun <T> getItemViewType(position: Int, data:List<T>):Int
    fun <T> getItem(viewType:Int, data: List<T>):Int
}
