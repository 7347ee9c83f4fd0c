/*
 * Extends the picker's grid screen, hides its original-size checkbox and preview button, and
 * replaces the tap handler. Each tap position is first shifted past the camera cell. Multi-select
 * then opens CETImagePreviewActivity with the folder's items passed through DataHolder.
 * Single-select makes the tapped image the only selection, then either crops it or returns it at
 * once.
 */
package com.evrilia.cetuiplugin.activity

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.evrilia.cetuiplugin.R
import com.evrilia.cetuiplugin.utils.ImageGalleryUtils
import com.lzy.imagepicker.DataHolder
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.bean.ImageItem
import com.lzy.imagepicker.ui.FreeCropActivity
import com.lzy.imagepicker.ui.ImageCropActivity
import com.lzy.imagepicker.ui.ImageGridActivity

class CETImageGridActivity : ImageGridActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initView()
    }

    private fun initView(){
        findViewById<View>(R.id.cb_origin).visibility = View.GONE
        findViewById<View>(R.id.btn_preview).visibility = View.GONE
    }

    override fun onImageItemClick(view: View?, imageItem: ImageItem?, position: Int) {
        val imagePicker = ImageGalleryUtils.getImageLoaderInstance()
        //根据是否有相机按钮确定位置
        var newPosition = position
        if (imagePicker.isShowCamera) {
            newPosition -= 1
        }
        if (imagePicker.isMultiMode) { //多选，跳转到预览界面进行图片浏览
            val intent = Intent(this, CETImagePreviewActivity::class.java)
            intent.putExtra(
                ImagePicker.EXTRA_SELECTED_IMAGE_POSITION,
                newPosition
            ) //当前点击的图片位置
            // The folder list is handed over through the DataHolder singleton rather than as an
            // intent extra.
            val dataHolder: DataHolder = DataHolder.getInstance()
            dataHolder.save(
                DataHolder.DH_CURRENT_IMAGE_FOLDER_ITEMS,
                imagePicker.currentImageFolderItems
            )
            startActivityForResult(intent, ImagePicker.REQUEST_CODE_PREVIEW)
        } else { //单选，点击后回到结果页
            // Clearing first keeps exactly one selected image in single mode.
            imagePicker.clearSelectedImages()
            imagePicker.addSelectedImageItem(
                newPosition,
                imagePicker.currentImageFolderItems[newPosition],
                true
            )
            // Free crop wins when both crop flags are set.
            if (imagePicker.isFreeCrop) {
                val intent = Intent(
                    this,
                    FreeCropActivity::class.java
                )
                // Both crop screens use REQUEST_CODE_CROP, so the result handler cannot tell which
                // one ran.
                startActivityForResult(intent, ImagePicker.REQUEST_CODE_CROP)
            } else if (imagePicker.isCrop) {
                val intent = Intent(
                    this,
                    ImageCropActivity::class.java
                )
                startActivityForResult(intent, ImagePicker.REQUEST_CODE_CROP)
            } else {
                val intent = Intent()
                intent.putExtra(
                    ImagePicker.EXTRA_RESULT_ITEMS,
                    imagePicker.selectedImages
                )
                // Without cropping, the selection goes back to the caller under RESULT_CODE_ITEMS
                // and the grid closes.
                setResult(ImagePicker.RESULT_CODE_ITEMS, intent) //单选不需要裁剪，返回数据
                finish()
            }
        }
    }
}
