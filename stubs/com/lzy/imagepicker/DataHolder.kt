// Stand-in for the ImagePicker fork's DataHolder (not served): hands a folder's items from the grid
// to the preview screen without putting them in the Intent.
package com.lzy.imagepicker

import com.lzy.imagepicker.bean.ImageItem

class DataHolder private constructor() {

    private val data = HashMap<String, List<ImageItem>>()

    fun save(id: String, list: List<ImageItem>) {
        data[id] = list
    }

    fun retrieve(id: String): List<ImageItem>? = data[id]

    companion object {
        const val DH_CURRENT_IMAGE_FOLDER_ITEMS = "dh_current_image_folder_items"

        private val instance = DataHolder()

        @JvmStatic
        fun getInstance() = instance
    }
}
