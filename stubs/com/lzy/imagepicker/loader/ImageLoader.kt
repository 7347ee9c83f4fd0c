// Stand-in for the ImagePicker fork's ImageLoader (not served): the app supplies how images are drawn.
package com.lzy.imagepicker.loader

import android.app.Activity
import android.net.Uri
import android.widget.ImageView
import java.io.Serializable

interface ImageLoader : Serializable {
    fun displayImage(activity: Activity?, path: Uri?, imageView: ImageView?, width: Int, height: Int)

    fun clearMemoryCache()
}
