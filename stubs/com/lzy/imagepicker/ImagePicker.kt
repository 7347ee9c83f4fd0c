// Stand-in for the Uri-based fork of ImagePicker (com.lzy.imagepicker), which no registry here
// serves: the shared picker settings and the current selection that its screens read and fill.
package com.lzy.imagepicker

import com.isseiaoki.simplecropview.FreeCropImageView
import com.lzy.imagepicker.bean.ImageItem
import com.lzy.imagepicker.loader.ImageLoader

class ImagePicker private constructor() {

    var imageLoader: ImageLoader? = null
    var isShowCamera = true
    var isCrop = true
    var isSaveRectangle = false
    var selectLimit = 9
    var isMultiMode = true
    var isFreeCrop = false
        private set
    var freeCropMode = FreeCropImageView.CropMode.FREE
        private set
    var currentImageFolderItems: ArrayList<ImageItem> = arrayListOf()
    val selectedImages: ArrayList<ImageItem> = arrayListOf()

    fun setFreeCrop(isFreeCrop: Boolean, cropMode: FreeCropImageView.CropMode) {
        this.isFreeCrop = isFreeCrop
        this.freeCropMode = cropMode
    }

    fun clearSelectedImages() = selectedImages.clear()

    /**
     * Unlike the library's, this ignores position and notifies no selection listener.
     */
    fun addSelectedImageItem(position: Int, item: ImageItem, isAdd: Boolean) {
        if (!isAdd) selectedImages.remove(item) else if (item !in selectedImages) selectedImages.add(item)
    }

    companion object {
        const val REQUEST_CODE_TAKE = 1001
        const val REQUEST_CODE_CROP = 1002
        const val REQUEST_CODE_PREVIEW = 1003
        const val RESULT_CODE_ITEMS = 1004
        const val EXTRA_RESULT_ITEMS = "extra_result_items"
        const val EXTRA_SELECTED_IMAGE_POSITION = "selected_image_position"
        const val EXTRA_IMAGE_ITEMS = "extra_image_items"
        const val EXTRA_FROM_ITEMS = "extra_from_items"
        const val EXTRA_TAKE = "TAKE"

        private val instance = ImagePicker()

        @JvmStatic
        fun getInstance() = instance
    }
}
