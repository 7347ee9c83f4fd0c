/*
 * Shows a web page whose URL and title arrive as intent extras, in a WebView wired to Tencent's
 * smtt SDK clients. initDataBinding configures the WebView and back button, then loads the URL, or
 * shows a toast and finishes when the URL is missing. It then shows the title bar, which hides
 * itself three seconds after each showing. dispatchTouchEvent brings the bar back on a quick tap
 * anywhere, and orientation is handed to the sensor three seconds after start.
 */
package com.evrilia.mobilegraphview.activity

import android.content.pm.ActivityInfo
import android.os.Handler
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import com.evrilia.bfm.activity.BaseBindingActivity
import com.evrilia.mobilegraphview.R
import com.evrilia.mobilegraphview.databinding.ActivityPecWebBinding
import com.evrilia.mobilegraphview.vm.PecWebViewModel
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebViewClient

class PecWebActivity : BaseBindingActivity<PecWebViewModel, ActivityPecWebBinding>() {

    companion object {
        /**
         * Intent extra keys callers use to pass the page URL and the title shown in the title bar.
         */
        const val URL_STRING = "url_string"
        const val TITLE_STRING = "title_string"
    }

    override fun initDataBinding(binding: ActivityPecWebBinding) {
        super.initDataBinding(binding)
        initWebViewSettings()
        initClick()

        var webUrl: String? = intent.getStringExtra(URL_STRING)
        webUrl = webUrl ?: ""
        // An empty or absent URL calls finish, but the rest of this method still runs: the title
        // bar, title and orientation timer.
        if (webUrl.isNotEmpty()) {
            Log.d("PecWebActivity", webUrl)
            binding.webView.loadUrl(webUrl)
        } else {
            Log.d("PecWebActivity", "null_url")
            Toast.makeText(applicationContext, R.string.null_url, Toast.LENGTH_SHORT).show()
            finish()
        }
        showTitleBar()
        var title: String? = intent.getStringExtra(TITLE_STRING)
        title = title ?: ""
        // An empty title keeps whatever text the layout already holds.
        if (title.isNotEmpty()) {
            binding.title.text = title
        }
        // Until this 3000 ms delay passes, the activity keeps the orientation it started with;
        // after it, the device sensor decides.
        Handler(mainLooper).postDelayed({
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        }, 3000)
    }

    private fun initClick() {
        binding.imgBack.setOnClickListener { this.finish() }
    }

    private fun showTitleBar() {
        binding.titleBar.visibility = View.VISIBLE
        // Each call posts its own hide and earlier posts are not removed. A hide left over from an
        // earlier showing can therefore close the bar before this showing's full 3000 ms have
        // passed.
        Handler(mainLooper).postDelayed({
            binding.titleBar.visibility = View.GONE
        }, 3000)
    }

    private fun initWebViewSettings() {
        binding.webView.settings.run {
            //允许使用js
            javaScriptEnabled = true

            // 允许JS弹窗
            javaScriptCanOpenWindowsAutomatically = true

            //不显示webview缩放按钮
            displayZoomControls = false

            //允许缩放
            setSupportZoom(true)

            //设置可以支持缩放
            builtInZoomControls = true

            //启动DomStorage
            domStorageEnabled = true
            // The app cache lives under the app's cache directory, and file access lets pages load
            // file URLs.
            setAppCacheEnabled(true)
            setAllowFileAccess(true)
            setAppCachePath(applicationContext.cacheDir.absolutePath)

            // Together these lay the page out at its declared viewport width and zoom out so it
            // fits the screen.
            useWideViewPort = true
            loadWithOverviewMode = true
        }

        binding.webView.isHorizontalScrollBarEnabled = false; //不显示水平滚动条
        binding.webView.setScrollbarFadingEnabled(true); //滚动条不滚动时淡出
        binding.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY); //滚动条风格，不占用空间
        binding.webView.overScrollMode = View.OVER_SCROLL_NEVER; //超过滚动边缘的显示效果

        binding.webView.webViewClient = WebViewClient()
        binding.webView.webChromeClient = WebChromeClient()
    }

    /**
     * Time of the last ACTION_DOWN, compared at ACTION_UP to tell a tap from a press or drag.
     */
    private var startTime: Long = 0L

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            startTime = System.currentTimeMillis()
        }
        if (ev?.action == MotionEvent.ACTION_UP) {
            // For example, a down at t=1000 and an up at t=1250 gives 250 < 300, so the bar
            // reappears. The event still passes to the WebView either way.
            if (System.currentTimeMillis() - startTime < 300) {
                showTitleBar()
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
