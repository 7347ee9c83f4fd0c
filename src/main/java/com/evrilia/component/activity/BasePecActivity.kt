/*
 * Base screen for the component's activities. It puts a TitleBar above the data-binding layout,
 * drives a shared loading dialog from the view model's showDialog flag, reports analytics on each
 * resume and offers status-bar and full-screen helpers. onCreate builds the title bar before the
 * dialog, so a subclass can use titleBar, loadingDialog and setTitleBarData once its own
 * super.onCreate returns. The update check starts at most once per process.
 */
package com.evrilia.component.activity

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.databinding.ViewDataBinding
import com.evrilia.bfm.activity.BaseBindingActivity
import com.evrilia.cetanalytics.ext.Ext
import com.evrilia.cetupdate.utils.UpdateUtils
import com.evrilia.component.R
import com.evrilia.component.view.TitleBar
import com.evrilia.component.vm.BasePecViewModel
import com.zyao89.view.zloading.ZLoadingDialog
import com.zyao89.view.zloading.Z_TYPE

abstract class BasePecActivity<VM : BasePecViewModel, DB : ViewDataBinding> :
    BaseBindingActivity<VM, DB>() {
    lateinit var titleBar: TitleBar
    lateinit var loadingDialog: ZLoadingDialog
    /**
     * super.onCreate must come first, because initTitleBar and initDialog both read binding and
     * viewModel.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initTitleBar()
        initDialog()
    }


    /**
     * The layout flags let content draw under the now transparent status bar, and LIGHT_STATUS_BAR
     * switches its icons to dark. setTitle calls this each time it runs.
     */
    fun initStatusBar() {
        //状态栏透明
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window.statusBarColor = Color.TRANSPARENT
    }

    fun setTitle(str: String) {
        titleBar.setTitle(str)
        initStatusBar()
    }

    fun titleHide() {
        titleBar.visibility = View.GONE
    }

    fun titleBackHide() {
        titleBar.hideBack()
    }


    open fun setTitleBarData() {

    }

    override fun onResume() {
        super.onResume()
        with(Ext) { handleAnalytics() }
    }

    /**
     * 隐藏状态栏
     */
    fun initFullScreen() {
        // This assignment replaces every visibility flag, so layout flags set earlier by
        // initStatusBar are dropped.
        val decorView: View = window.decorView
        val uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN
        decorView.systemUiVisibility = uiOptions
    }

    /**
     * 退出全屏模式
     */
    fun exitFullScreen() {
        // Only the FULLSCREEN bit is masked off; all other flags stay as they were.
        val decorView: View = window.decorView
        decorView.systemUiVisibility =
            decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_FULLSCREEN.inv()
    }

    /**
     * The binding root is taken out of its parent and placed below a new TitleBar in a vertical
     * LinearLayout, which becomes the content view. titleBar is assigned only when the root
     * already has a ViewGroup parent; otherwise setTitleBarData runs with titleBar still unset.
     */
    private fun initTitleBar() {
        //获取根View
        val conView = binding.root
        val p = conView.parent
        if (p is ViewGroup) {
            p.removeAllViews()
            val realContent = LinearLayout(this)
            realContent.orientation = LinearLayout.VERTICAL

            titleBar = TitleBar(this)
            realContent.addView(titleBar)
            realContent.addView(binding.root)
            setContentView(realContent)
        }
        setTitleBarData()
    }

    private fun initDialog() {
        loadingDialog = ZLoadingDialog(this)
        loadingDialog.setLoadingBuilder(Z_TYPE.SNAKE_CIRCLE)
            .setLoadingColor(getColor(R.color.common_bg_blue))
            .setHintText("加载中...")
            .setHintTextColor(Color.GRAY)
            .setDurationTime(1.0)
            .setCancelable(false)
        // true shows the dialog; false cancels it after 1000 ms, so a quick load still shows the
        // spinner for at least a second. A load started in that second keeps it showing.
        viewModel.showDialog.observe(this) {
            if (it) {
                loadingDialog.show()
            } else {
                Handler(mainLooper).postDelayed({
                    // A destroyed activity's dialog has no window left to cancel.
                    if (viewModel.showDialog.value == false && !isDestroyed) {
                        loadingDialog.cancel()
                    }

                }, 1000)
            }
        }
    }

    companion object {
        /**
         * This flag lives in the companion, so it is shared by every subclass and instance for the
         * life of the process; after the first initUpdatePagerSdk call, later calls do nothing.
         */
        var isShowUpdateInfo = false
    }

    fun initUpdatePagerSdk() {
        if (!isShowUpdateInfo) {
            isShowUpdateInfo = true
            UpdateUtils.startUpdate(this)
        }
    }
}
