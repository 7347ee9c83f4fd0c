/*
 * Configures the shared ImagePicker singleton and launches picker screens for gallery selection or
 * camera capture, with Glide drawing the images. Values written here stay on the singleton and
 * carry over to later picks, including the crop settings from startCamera. Both launch methods
 * build their Intent inside the callback given to PermissionUtils.getPermission for storage and
 * camera.
 */
package com.evrilia.cetuiplugin.utils

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.evrilia.cetuiplugin.R
import com.evrilia.cetuiplugin.activity.CETImageGridActivity
import com.isseiaoki.simplecropview.FreeCropImageView
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.loader.ImageLoader
import com.lzy.imagepicker.ui.ImageGridActivity

object ImageGalleryUtils {


    fun initDefaultImageLoader(selectLimit: Int = 9) {
        getImageLoaderInstance().also {
            it.imageLoader = GlideImageLoader()
            it.isShowCamera = true
            it.isCrop = false
            it.isSaveRectangle = true
            it.selectLimit = selectLimit
            // Single mode is set only for a limit of 1. Other limits leave isMultiMode as the
            // singleton already holds it.
            if (selectLimit == 1) {
                it.isMultiMode = false
            }
        }
    }

    fun setSelectLimit(num: Int) {
        getImageLoaderInstance().selectLimit = num
    }

    fun getImageLoaderInstance(): ImagePicker {
        return ImagePicker.getInstance()
    }

    fun startImageSelect(activity: Activity, requestCode: Int, fragment: Fragment? = null) {
        PermissionUtils.getPermission(
            activity,
            arrayOf(
                Manifest.permission.MANAGE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
            )
        ) {
            val intent = Intent(activity, CETImageGridActivity::class.java)
            // When a fragment is given, the result goes to its onActivityResult under requestCode
            // instead of the activity's.
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode)
            } else {
                activity.startActivityForResult(intent, requestCode)
            }
        }
    }

    fun startCamera(activity: Activity, requestCode: Int, isCropMode: Boolean) {
        PermissionUtils.getPermission(
            activity,
            arrayOf(
                Manifest.permission.MANAGE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
            )
        ) {
            val intent = Intent(activity, ImageGridActivity::class.java)
            intent.putExtra(
                ImagePicker.EXTRA_TAKE,
                true
            )
            activity.startActivityForResult(intent, requestCode)
            if (isCropMode) {
                // Crop mode turns off multi mode and enables free cropping on the singleton after
                // the launch call.
                getImageLoaderInstance().isMultiMode = false
                getImageLoaderInstance()
                    .setFreeCrop(true, FreeCropImageView.CropMode.FREE)
            }
        }
    }

    class GlideImageLoader : ImageLoader {
        override fun clearMemoryCache() {

        }

        override fun displayImage(
            activity: Activity?,
            path: Uri?,
            imageView: ImageView?,
            width: Int,
            height: Int
        ) {
            // Nothing is drawn when activity or imageView is null. width and height are unused,
            // and the loading drawable shows until Glide delivers the image.
            activity?.also {
                imageView?.also {
                    Glide.with(activity)
                        .load(path)
                        .placeholder(R.drawable.loading)
                        .into(imageView)
                }
            }
        }

    }
}
