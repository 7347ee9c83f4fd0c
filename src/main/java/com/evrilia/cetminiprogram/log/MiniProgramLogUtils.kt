/*
 * Sends error and debug messages to Android Log under one shared tag.
 */
package com.evrilia.cetminiprogram.log

import android.util.Log

object MiniProgramLogUtils {

    private const val TAG = "MiniProgramLogUtils"

    fun e(msg: String) {
        Log.e(TAG, msg)
    }

    fun d(msg: String) {
        Log.d(TAG, msg)
    }

}
