/*
 * Stores and reads string and boolean values in one private SharedPreferences file named by
 * SP_NAME, using the application context so no Activity is needed. The put methods save with
 * apply, except putInSpImmediately, which saves with commit.
 */
package com.evrilia.component.utils

import android.content.Context
import com.evrilia.component.ComponentApplication
import com.evrilia.component.constants.Constants.SP_NAME

/**
 * 存储
 */
object SpUtils {

    fun putInSp(key: String, str: String) {
        ComponentApplication.application.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            .edit().run {
                putString(key, str)
                // apply updates the in-memory values at once and writes to disk in the background,
                // so a later get sees the new value straight away.
                apply()
            }
    }

    fun putInSpBoolean(key: String, flag: Boolean) {
        ComponentApplication.application.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            .edit().run {
                putBoolean(key, flag)
                apply()
            }
    }

    /**
     * A missing key gives "" rather than null.
     */
    fun getSp(key: String): String {
        return ComponentApplication.application.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            .getString(key, "") ?: ""
    }

    /**
     * A missing key reads as false.
     */
    fun getSpBoolean(key: String): Boolean {
        return ComponentApplication.application.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            .getBoolean(key, false)
    }

    fun putInSpImmediately(key: String, str: String) {
        ComponentApplication.application.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            .edit().run {
                putString(key, str)
                // commit blocks the calling thread until the data is written to disk, and its
                // boolean result is ignored.
                commit()
            }
    }

}
