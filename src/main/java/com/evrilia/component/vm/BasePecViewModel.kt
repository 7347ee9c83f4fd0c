/*
 * Holds a progress-dialog flag and an adapter click callback for view models, and runs coroutine
 * work that ends by hiding the dialog. showDialog and hideDialog post true or false to the
 * showDialog LiveData through Ext.runOnMainThread, and pecLaunch calls hideDialog after its block
 * finishes or, by default, after it throws.
 */
package com.evrilia.component.vm

import android.util.Log
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.evrilia.bfm.vm.BaseViewModel
import com.evrilia.component.ext.Ext
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

open class BasePecViewModel : BaseViewModel() {

    /**
     * 页面添加进度条相关的字段
     */
    var showDialog: MutableLiveData<Boolean> = MutableLiveData()

    private var block: ((bean: Any?, v: View, position: Int) -> Unit)? = null

    /**
     * A later call replaces the earlier callback, as only one is kept.
     */
    fun setOnAdapterClickListener(block: (bean: Any?, v: View, position: Int) -> Unit) {
        this.block = block
    }

    /**
     * The base handling runs first, then the stored callback if one was set.
     */
    override fun onItemClick(item: Any?, v: View, position: Int) {
        super.onItemClick(item, v, position)
        block?.invoke(item, v, position)
    }

    /**
     * 显示进度条
     */
    fun showDialog() {
        // LiveData's value setter is meant for the main thread, so the update goes through
        // Ext.runOnMainThread, letting pecLaunch call this from a background coroutine.
        with(Ext) { this@BasePecViewModel.runOnMainThread { showDialog.value = true } }
    }

    /**
     * 隐藏进度条
     */
    fun hideDialog() {
        with(Ext) { this@BasePecViewModel.runOnMainThread { showDialog.value = false } }
    }

    fun pecLaunch(context: CoroutineContext = EmptyCoroutineContext,
                  start: CoroutineStart = CoroutineStart.DEFAULT,
                  error: (() -> Unit)? = { hideDialog() },
                  block: suspend CoroutineScope.() -> Unit) {
        // Only Exception is caught, so the error callback runs when block throws; passing null for
        // error leaves the dialog showing.
        GlobalScope.launch(context, start) {
            try {
                block()
                hideDialog()
            } catch (e: Exception) {
                Log.e("BaseViewModel", e.message ?: "something error")
                error?.invoke()
            }

        }
    }
}
