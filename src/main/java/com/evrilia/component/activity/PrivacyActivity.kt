/*
 * Shows the privacy policy in a screen with a white title bar by loading a fixed web page into the
 * layout's web view.
 */
package com.evrilia.component.activity

import android.graphics.Color
import android.os.Bundle

import com.evrilia.component.databinding.LayoutPrivacyActivityBinding
import com.evrilia.component.vm.BasePecViewModel

class PrivacyActivity: BasePecActivity<BasePecViewModel,LayoutPrivacyActivityBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle("隐私政策")
        titleBar.setBgColor(Color.WHITE)
        binding.webView.loadUrl("http://privacy.example/privacy/index.html")
    }
}
