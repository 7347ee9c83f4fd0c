package com.evrilia.cetuiplugin.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

object ShareUtils {

    /**
     * Offers the image to the apps that take a shared image, through the system chooser.
     */
    fun shareImg(context: Context, uri: Uri) {
        val intent = Intent(Intent.ACTION_SEND)
            .setType("image/*")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        val chooser = Intent.createChooser(intent, "分享")
        // Starting an activity from a context that is not an Activity needs a new task.
        if (context !is Activity) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(chooser)
    }
}
