/*
 * Kotlin extension helpers for dp conversion, starting activities and posting to the main thread,
 * each paired with a plain function for Java callers.
 */
package com.evrilia.component.ext

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper

import com.evrilia.component.vm.BasePecViewModel

object Ext {
    /**
     * dp to px
     */
    fun Int.dipToPx(context: Context): Int =
        (this * context.resources.displayMetrics.density + 0.5f).toInt()

    /**
     * Renamed for the JVM because the extension above compiles to the same dipToPx(int, Context)
     * signature.
     */
    @JvmName("dipToPxOf")
    fun dipToPx(dip: Int, context: Context): Int = dip.dipToPx(context)

    /**
     * 启动Activity,不含任何其他参数
     */
    fun Activity.startActivityNew(clazz: Class<*>) {
        startActivity(Intent(this, clazz))
    }


    /**
     * 在主线程中执行的函数
     */
    fun BasePecViewModel.runOnMainThread(block: () -> Unit) {
        // Each call makes a new main-looper Handler, so the block always runs later, even when
        // called on the main thread.
        Handler(Looper.getMainLooper()).post { block() }
    }

    @JvmName("runOnMainThreadOf")
    fun runOnMainThread(viewModel: BasePecViewModel, block: () -> Unit) = viewModel.runOnMainThread(block)
}
