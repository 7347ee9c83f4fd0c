// Stand-in for the ImagePicker fork's grid screen (not served): lists the device's images from
// MediaStore in three columns (a camera cell first when isShowCamera), ticks up to selectLimit of
// them, and returns the selection with RESULT_CODE_ITEMS from btn_ok; a tap on a cell goes through
// onImageItemClick. With the "TAKE" extra it opens the camera at once.
package com.lzy.imagepicker.ui

import android.app.Activity
import android.content.ContentUris
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.R
import com.lzy.imagepicker.bean.ImageItem
import java.io.File

open class ImageGridActivity : Activity() {

    private val picker = ImagePicker.getInstance()
    private lateinit var okButton: Button
    private lateinit var adapter: BaseAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        picker.clearSelectedImages()
        picker.currentImageFolderItems = loadImages()
        okButton = Button(this).apply { id = R.id.btn_ok; setOnClickListener { returnSelected() } }
        val top = LinearLayout(this)
        top.addView(TextView(this).apply { text = "返回"; setOnClickListener { finish() } }, LinearLayout.LayoutParams(0, -2, 1f))
        top.addView(okButton)
        val grid = GridView(this)
        grid.numColumns = 3
        adapter = GridAdapter()
        grid.adapter = adapter
        // A tap on an image always goes to onImageItemClick, and the base version replaces the
        // selection and then crops or returns. In multi mode, the library's grid instead saves the
        // folder's items in DataHolder and opens ImagePreviewActivity at the tapped image.
        grid.setOnItemClickListener { _, view, position, _ ->
            if (picker.isShowCamera && position == 0) takePicture()
            else onImageItemClick(view, adapter.getItem(position) as ImageItem, position)
        }
        val bottom = LinearLayout(this)
        bottom.addView(Button(this).apply { id = R.id.btn_preview; text = "预览"; setOnClickListener { preview() } })
        bottom.addView(CheckBox(this).apply { id = R.id.cb_origin; text = "原图" })
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(top)
            addView(grid, LinearLayout.LayoutParams(-1, 0, 1f))
            addView(bottom)
        })
        refresh()
        if (intent.getBooleanExtra(ImagePicker.EXTRA_TAKE, false)) takePicture()
    }

    /**
     * The device's images go into one list, newest first, and there is no way to switch folders.
     * The library's grid groups images into folders and offers a folder switch.
     */
    private fun loadImages(): ArrayList<ImageItem> {
        val items = arrayListOf<ImageItem>()
        val images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        contentResolver.query(images, arrayOf(MediaStore.Images.Media._ID), null, null,
            MediaStore.Images.Media.DATE_ADDED + " DESC")?.use { cursor ->
            while (cursor.moveToNext()) {
                items.add(ImageItem().apply { uri = ContentUris.withAppendedId(images, cursor.getLong(0)) })
            }
        }
        return items
    }

    /** A tap on an image: the base screen takes it as the single choice. */
    open fun onImageItemClick(view: View?, imageItem: ImageItem?, position: Int) {
        picker.clearSelectedImages()
        imageItem?.let { picker.addSelectedImageItem(position, it, true) }
        cropOrReturn()
    }

    private fun cropOrReturn() {
        when {
            picker.isFreeCrop -> startActivityForResult(Intent(this, FreeCropActivity::class.java), ImagePicker.REQUEST_CODE_CROP)
            picker.isCrop -> startActivityForResult(Intent(this, ImageCropActivity::class.java), ImagePicker.REQUEST_CODE_CROP)
            else -> returnSelected()
        }
    }

    private fun returnSelected() {
        setResult(ImagePicker.RESULT_CODE_ITEMS, Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, ArrayList(picker.selectedImages)))
        finish()
    }

    private fun preview() {
        if (picker.selectedImages.isEmpty()) return
        val intent = Intent(this, ImagePreviewActivity::class.java)
            .putExtra(ImagePicker.EXTRA_FROM_ITEMS, true)
            .putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, ArrayList(picker.selectedImages))
        startActivityForResult(intent, ImagePicker.REQUEST_CODE_PREVIEW)
    }

    private fun takePicture() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (intent.resolveActivity(packageManager) != null) {
            startActivityForResult(intent, ImagePicker.REQUEST_CODE_TAKE)
        } else {
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val photo = data?.extras?.get("data") as? Bitmap
        when {
            requestCode == ImagePicker.REQUEST_CODE_TAKE && resultCode == RESULT_OK && photo != null -> {
                val file = File(cacheDir, "camera_${System.currentTimeMillis()}.jpg")
                file.outputStream().use { photo.compress(Bitmap.CompressFormat.JPEG, 90, it) }
                picker.clearSelectedImages()
                picker.addSelectedImageItem(0, ImageItem().apply { uri = Uri.fromFile(file) }, true)
                cropOrReturn()
            }
            resultCode == ImagePicker.RESULT_CODE_ITEMS -> {
                setResult(resultCode, data)
                finish()
            }
            intent.getBooleanExtra(ImagePicker.EXTRA_TAKE, false) -> finish()
            else -> refresh()
        }
    }

    private fun refresh() {
        okButton.text = "完成(${picker.selectedImages.size}/${picker.selectLimit})"
        okButton.isEnabled = picker.selectedImages.isNotEmpty()
        adapter.notifyDataSetChanged()
    }

    private inner class GridAdapter : BaseAdapter() {
        private val offset get() = if (picker.isShowCamera) 1 else 0

        override fun getCount() = picker.currentImageFolderItems.size + offset

        override fun getItem(position: Int): Any? = picker.currentImageFolderItems.getOrNull(position - offset)

        override fun getItemId(position: Int) = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val size = resources.displayMetrics.widthPixels / 3
            if (position < offset) {
                return TextView(this@ImageGridActivity).apply { text = "拍照"; minHeight = size }
            }
            val item = getItem(position) as ImageItem
            val image = ImageView(this@ImageGridActivity).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
            picker.imageLoader?.displayImage(this@ImageGridActivity, item.uri, image, size, size) ?: image.setImageURI(item.uri)
            val check = CheckBox(this@ImageGridActivity).apply {
                id = R.id.cb_check
                isFocusable = false
                isChecked = item in picker.selectedImages
                visibility = if (picker.isMultiMode) View.VISIBLE else View.GONE
                setOnClickListener {
                    if (isChecked && picker.selectedImages.size >= picker.selectLimit) {
                        isChecked = false
                        Toast.makeText(context, "最多选择${picker.selectLimit}张图片", Toast.LENGTH_SHORT).show()
                    } else {
                        picker.addSelectedImageItem(position - offset, item, isChecked)
                        refresh()
                    }
                }
            }
            return FrameLayout(this@ImageGridActivity).apply {
                addView(image, FrameLayout.LayoutParams(-1, size))
                addView(check, FrameLayout.LayoutParams(-2, -2, android.view.Gravity.END))
            }
        }
    }
}
