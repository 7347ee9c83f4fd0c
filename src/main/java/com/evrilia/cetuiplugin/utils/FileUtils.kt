package com.evrilia.cetuiplugin.utils

import android.content.Context
import android.graphics.Bitmap
import java.io.File

object FileUtils {

    /**
     * Saves the bitmap as a PNG under the app's root folder (share/<app name>.png), replacing an
     * earlier one; null when it cannot be written.
     */
    fun saveBitmapFile(bitmap: Bitmap, context: Context): File? {
        return try {
            val dir = File(PickUtils.getRootDir(context), "share")
            // The mkdirs result is not checked; if it fails, opening the file throws and the
            // method returns null.
            dir.mkdirs()
            val file = File(dir, getAppName(context) + ".png")
            // PNG is lossless, so the quality value of 100 is ignored.
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            file
        } catch (e: Exception) {
            null
        }
    }

    fun getAppName(context: Context): String {
        return context.applicationInfo.loadLabel(context.packageManager).toString()
    }
}
