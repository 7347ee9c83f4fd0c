// Stand-in for the ImagePicker fork's crop screen (not served): shows the selected image with a
// square frame to move; "完成" saves the framed part to a file, points the selected item at it and
// returns the selection with RESULT_CODE_ITEMS.
package com.lzy.imagepicker.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import com.isseiaoki.simplecropview.FreeCropImageView
import com.lzy.imagepicker.ImagePicker
import java.io.File

open class ImageCropActivity : Activity() {

    protected open val cropMode get() = FreeCropImageView.CropMode.SQUARE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val picker = ImagePicker.getInstance()
        val item = picker.selectedImages.firstOrNull()
        val bitmap = item?.uri?.let { uri -> contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } }
        if (item == null || bitmap == null) {
            finish()
            return
        }
        val cropView = FreeCropImageView(this)
        cropView.cropMode = cropMode
        cropView.setImageBitmap(bitmap)
        val done = Button(this).apply { text = "完成" }
        done.setOnClickListener {
            val cropped = cropView.getCroppedBitmap() ?: return@setOnClickListener
            val file = File(cacheDir, "crop_${System.currentTimeMillis()}.jpg")
            file.outputStream().use { cropped.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            item.uri = Uri.fromFile(file)
            setResult(ImagePicker.RESULT_CODE_ITEMS,
                Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, ArrayList(picker.selectedImages)))
            finish()
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(cropView, LinearLayout.LayoutParams(-1, 0, 1f))
            addView(done)
        })
    }
}
