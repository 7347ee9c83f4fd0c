/*
 * Shows a share page whose content comes entirely from its layout binding; the code only sets the
 * title text and a white title bar background.
 */
package com.evrilia.person.activity

import android.graphics.Color
import android.os.Bundle
import com.evrilia.component.activity.BasePecActivity
import com.evrilia.component.vm.BasePecViewModel
import com.evrilia.person.databinding.ActivityShareCodeLayoutBinding

class ShareCodeActivity : BasePecActivity<BasePecViewModel,ActivityShareCodeLayoutBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle("分享下载")
        titleBar.setBgColor(Color.WHITE)
    }



}
