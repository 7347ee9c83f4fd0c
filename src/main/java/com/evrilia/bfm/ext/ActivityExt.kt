/*
 * Adds an Activity extension that starts another activity by its class.
 */
package com.evrilia.bfm.ext

import android.app.Activity
import android.content.Intent

object ActivityExt {

    fun Activity.startActivityNew(clazz: Class<*>) {
        startActivity(Intent(this, clazz))
    }

}
