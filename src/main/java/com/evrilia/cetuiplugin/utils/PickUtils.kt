package com.evrilia.cetuiplugin.utils

import android.content.Context

object PickUtils {

    /**
     * The app's own folder on external storage, or its internal files folder when there is none.
     */
    fun getRootDir(context: Context): String {
        // getExternalFilesDir returns null when shared storage is not available.
        return (context.getExternalFilesDir(null) ?: context.filesDir).absolutePath
    }
}
