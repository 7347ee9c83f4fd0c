/*
 * Runs tasks on the shared thread pool, so several downloads proceed in parallel instead of
 * queuing one after another.
 */
package com.evrilia.cetminiprogram.download

import android.os.AsyncTask

object AsyncTaskUtils {
    /**
     * 在线程池中并行执行任务
     * @param asyncTask AsyncTask<Void, *, *>
     */
    fun execute(asyncTask: AsyncTask<Void, *, *>) {
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }
}
