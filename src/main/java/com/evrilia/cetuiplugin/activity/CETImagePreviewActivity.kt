/*
 * Picker preview screen that always hides the original-size checkbox and the confirm button. It
 * also hides the select checkbox when started with JUST_PREVIEW set to true.
 */
package com.evrilia.cetuiplugin.activity

import android.os.Bundle
import android.view.View

import com.evrilia.cetuiplugin.R
import com.lzy.imagepicker.ui.ImagePreviewActivity

class CETImagePreviewActivity : ImagePreviewActivity() {

    companion object{
        const val JUST_PREVIEW = "just_preview"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    private fun initView(){
        if (intent.getBooleanExtra(JUST_PREVIEW, false)){
            findViewById<View>(R.id.cb_check).visibility = View.GONE
        }
        findViewById<View>(R.id.cb_origin).visibility = View.GONE
        findViewById<View>(R.id.btn_ok).visibility = View.GONE
    }
}
