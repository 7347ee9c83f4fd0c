// Stand-in for the ImagePicker fork's ImageItem (not served): one picked image, named by its Uri.
// The Uri is kept as text so that the item stays Serializable in Intent extras.
package com.lzy.imagepicker.bean

import android.net.Uri
import java.io.Serializable

class ImageItem : Serializable {

    private var uriText: String? = null

    var uri: Uri?
        get() = uriText?.let { Uri.parse(it) }
        set(value) {
            uriText = value?.toString()
        }

    override fun equals(other: Any?) = other is ImageItem && other.uriText == uriText

    override fun hashCode() = uriText.hashCode()

    override fun toString() = "ImageItem($uriText)"
}
