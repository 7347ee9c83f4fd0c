// Stand-in for the ImagePicker fork's preview screen (not served): pages through the handed items
// (from the Intent with "extra_from_items", else the grid's folder through DataHolder), starting at
// "selected_image_position"; cb_check adds the shown image to the selection, btn_ok returns it.
package com.lzy.imagepicker.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.lzy.imagepicker.DataHolder
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.R
import com.lzy.imagepicker.bean.ImageItem

open class ImagePreviewActivity : Activity() {

    private val picker = ImagePicker.getInstance()

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val items: List<ImageItem> = if (intent.getBooleanExtra(ImagePicker.EXTRA_FROM_ITEMS, false)) {
            intent.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS) as? ArrayList<ImageItem> ?: arrayListOf()
        } else {
            DataHolder.getInstance().retrieve(DataHolder.DH_CURRENT_IMAGE_FOLDER_ITEMS) ?: emptyList()
        }
        val title = TextView(this)
        val check = CheckBox(this).apply { id = R.id.cb_check; text = "选择" }
        val pager = ViewPager(this)
        pager.adapter = object : PagerAdapter() {
            override fun getCount() = items.size

            override fun isViewFromObject(view: View, any: Any) = view === any

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val image = ImageView(this@ImagePreviewActivity)
                val metrics = resources.displayMetrics
                picker.imageLoader?.displayImage(this@ImagePreviewActivity, items[position].uri, image,
                    metrics.widthPixels, metrics.heightPixels) ?: image.setImageURI(items[position].uri)
                container.addView(image)
                return image
            }

            override fun destroyItem(container: ViewGroup, position: Int, any: Any) = container.removeView(any as View)
        }
        val show = { position: Int ->
            title.text = "${position + 1}/${items.size}"
            check.isChecked = items.getOrNull(position) in picker.selectedImages
        }
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = show(position)
        })
        check.setOnClickListener {
            val item = items.getOrNull(pager.currentItem) ?: return@setOnClickListener
            if (check.isChecked && picker.selectedImages.size >= picker.selectLimit) {
                check.isChecked = false
                Toast.makeText(this, "最多选择${picker.selectLimit}张图片", Toast.LENGTH_SHORT).show()
            } else {
                picker.addSelectedImageItem(pager.currentItem, item, check.isChecked)
            }
        }
        val top = LinearLayout(this)
        top.addView(TextView(this).apply { text = "返回"; setOnClickListener { finish() } })
        top.addView(title, LinearLayout.LayoutParams(0, -2, 1f))
        top.addView(Button(this).apply {
            id = R.id.btn_ok
            text = "完成"
            setOnClickListener {
                setResult(ImagePicker.RESULT_CODE_ITEMS,
                    Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, ArrayList(picker.selectedImages)))
                finish()
            }
        })
        val bottom = LinearLayout(this)
        bottom.addView(check)
        // This 原图 box has no listener, and nothing reads its state or passes it back with the
        // result. The library's preview screen passes the original-image choice back to the grid.
        bottom.addView(CheckBox(this).apply { id = R.id.cb_origin; text = "原图" })
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(top)
            addView(pager, LinearLayout.LayoutParams(-1, 0, 1f))
            addView(bottom)
        })
        val start = intent.getIntExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, 0)
        pager.currentItem = start
        show(start)
    }
}
