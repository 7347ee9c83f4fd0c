/*
 * Fragment that shows a grid of picked images, followed by one empty add slot while the count is
 * under imageLimit. galleryList is the single source for the grid, the preview and the returned
 * list. Tapping the empty slot opens the image picker for the remaining count. The picked items
 * come back through onActivityResult, which replaces the trailing slot with the new images.
 * Tapping an image previews all images at that index, and its close action removes the image and
 * restores the slot.
 */
package com.evrilia.cetuiplugin.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evrilia.cetuiplugin.R
import com.evrilia.cetuiplugin.activity.CETImagePreviewActivity
import com.evrilia.cetuiplugin.adapter.GalleryChooseAdapter
import com.evrilia.cetuiplugin.utils.ImageGalleryUtils
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.bean.ImageItem

import java.io.Serializable

class ImageGalleryChooseFragment : Fragment() {
    companion object {
        const val REQUEST_CODE = 1314
        const val IMAGE_SPAN = 3
        const val IMAGE_LIMIT = 9
    }

    /**
     * Grid cell model: IMG_TYPE cells carry the picked uri, while EMPTY_TYPE cells are the add
     * slot and leave uri null.
     */
    class GalleryBean {
        companion object {
            const val EMPTY_TYPE = 0
            const val IMG_TYPE = 1
        }

        var uri: Uri? = null
        var type: Int? = GalleryBean.EMPTY_TYPE
    }

    private lateinit var galleryList: MutableList<GalleryBean>
    private lateinit var recyclerView: RecyclerView
    private lateinit var root: View
    /**
     * Both values are read later: imageLimit when the picker opens and when results arrive,
     * spanCount when initView builds the GridLayoutManager.
     */
    private var imageLimit = IMAGE_LIMIT
    private var spanCount = IMAGE_SPAN

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        root = LayoutInflater.from(context).inflate(R.layout.fragment_gallery_choose, null, false)
        initData()
        initView()
        return root
    }

    private fun initData() {
        // Reapplies the current limit to ImageGalleryUtils before any picker can open. The list
        // then starts with a single empty slot.
        setImageLimit(imageLimit)
        galleryList = mutableListOf()
        addEmptyBean()
    }

    private fun initView() {
        val recyclerView = root.findViewById<View>(R.id.recycle) as RecyclerView
        recyclerView.layoutManager = GridLayoutManager(context, spanCount)
        val adapter = GalleryChooseAdapter(galleryList, this).apply {
            this.setOnImageClick { galleryBean, isClose ->
                if (isClose) {
                    // If the list was full and had no trailing slot, the add slot is re-added. If
                    // the last cell is already empty, nothing is added.
                    galleryList.remove(galleryBean)
                    val lastBean = galleryList.last()
                    if (lastBean.type == GalleryBean.IMG_TYPE)
                        addEmptyBean()

                } else {
                    if (galleryBean.type == GalleryBean.IMG_TYPE) {
                        // The index is taken from galleryList. The empty slot is only ever last,
                        // so this index matches the image's position among the items sent to the
                        // preview.
                        openPhotoActivity(galleryBean.uri, galleryList.indexOf(galleryBean))
                    } else {
                        openGalleryActivity()
                    }
                }
                // Redraws the whole grid after any tap, including the branches that leave the list
                // unchanged.
                recyclerView.adapter?.notifyDataSetChanged()
            }
        }
        this.recyclerView = recyclerView
        this.recyclerView.adapter = adapter

    }

    /**
     * 获取到选择完图片后的Uri列表
     *
     */
    public fun getImageList(): List<GalleryBean> {
        // Works on a copy, so dropping the trailing add slot leaves galleryList intact; e.g. three
        // images plus the slot yields three entries.
        val list = mutableListOf<GalleryBean>()
        list.addAll(galleryList)
        if (list.last().type == GalleryBean.EMPTY_TYPE)
            list.removeLast()
        return list
    }

    /**
     * 设置最大加载图片数目
     * @param num Int
     */
    public fun setImageLimit(num: Int) {
        this.imageLimit = num
        ImageGalleryUtils.initDefaultImageLoader(this.imageLimit)
    }

    /**
     * 预览点击的图片
     */
    private fun openPhotoActivity(uri: Uri?, position: Int) {
        if (uri != null) {
            val intent = Intent(activity, CETImagePreviewActivity::class.java)
            intent.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position)
            intent.putExtra(CETImagePreviewActivity.JUST_PREVIEW, true)
            // Only IMG_TYPE cells are sent, in grid order, as ImageItem objects that hold just the
            // uri.
            intent.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, getImageItemList() as Serializable)
            intent.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true)
            // The preview uses REQUEST_CODE_PREVIEW, and onActivityResult acts only on
            // REQUEST_CODE, so returning from the preview does not change the list.
            startActivityForResult(intent, ImagePicker.REQUEST_CODE_PREVIEW)
        }
    }

    /**
     * 打开图库界面
     * 注意返回码
     */
    private fun openGalleryActivity() {
        activity?.apply {
            // Requests only the free places: with a limit of 9 and 4 images already chosen, it
            // allows 5 more. At zero or below, no picker opens.
            var currentAddNumber = imageLimit - getCurrentSize()
            if (currentAddNumber > 0) {
                ImageGalleryUtils.setSelectLimit(currentAddNumber)
                ImageGalleryUtils.startImageSelect(this, REQUEST_CODE, this@ImageGalleryChooseFragment)
            }
        }
    }

    /**
     * 根据重要标识，获取当前已经选择的图片列表
     */
    private fun getImageItemList(): ArrayList<ImageItem> {
        var list = arrayListOf<ImageItem>()
        for (galleryItem in galleryList) {

            if (galleryItem.type == GalleryBean.IMG_TYPE) {
                val imageItem = ImageItem()
                imageItem.uri = galleryItem.uri
                list.add(imageItem)
            }
        }
        return list
    }


    private fun addEmptyBean() {
        galleryList.add(GalleryBean().apply { this.type = GalleryBean.EMPTY_TYPE })
    }

    /**
     * 设置展示的列数，默认是3列
     */
    public fun setSpanCount(num: Int) {
        this.spanCount = num
        // Before onCreateView, the new count is only stored and applied when initView builds the
        // layout manager. After that, the live grid is updated as well.
        if (this::recyclerView.isInitialized) {
            val layoutManager = recyclerView.layoutManager
            if (layoutManager is GridLayoutManager)
                layoutManager.spanCount = spanCount
            recyclerView.adapter?.notifyDataSetChanged()
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //图片选择完成后的回调
        if (requestCode == REQUEST_CODE && resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null) {
                val images = data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS) as ArrayList<ImageItem>
                Log.d("123321",images.toString())
                // Removes the add slot so new images follow the existing ones. It is re-added
                // below only if room remains.
                if (galleryList.last().type == GalleryBean.EMPTY_TYPE) {
                    galleryList.remove(galleryList.last())
                }
                for (i in images) {
                    val gbean = GalleryBean().apply {
                        this.uri = i.uri
                        this.type = GalleryBean.IMG_TYPE
                    }
                    galleryList?.add(gbean)
                }
                //不足最大存储容量 添加空界面
                if (getCurrentSize() < imageLimit) {
                    addEmptyBean()
                }
                recyclerView.adapter?.notifyDataSetChanged()
            } else {
                Toast.makeText(context, "没有数据", Toast.LENGTH_SHORT).show()
            }
        }
    }

    fun getCurrentSize(): Int {

        // Counts image cells only and relies on the empty slot being last: three images plus the
        // slot gives 4 - 1 = 3.
        return galleryList.size - if (galleryList.last().type == GalleryBean.EMPTY_TYPE) 1 else 0
    }
}
