/*
 * Base for report screens. onCreate reads the ReportBean extra into the view model, then asks for
 * storage permission, then draws a transparent status bar over the content and pads the root view
 * by the bar's height, then applies the title and colour from ReportConfig. The subclass layout
 * needs a TextView with id text, and any left or right view it has must have a GradientDrawable
 * background. Subclasses call initWebView on their own WebView.
 */
package com.evrilia.reportinfo.report.activity

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.widget.TextView

import androidx.databinding.ViewDataBinding

import com.evrilia.bfm.activity.BaseBindingActivity
import com.evrilia.cetuiplugin.dialog.CETDateWheelDialog
import com.evrilia.cetuiplugin.dialog.CETDateWheelTwoDialog
import com.evrilia.cetuiplugin.utils.SystemInfoUtils
import com.evrilia.reportinfo.R
import com.evrilia.reportinfo.report.bean.ReportBean
import com.evrilia.reportinfo.report.utils.PermissionUtils
import com.evrilia.reportinfo.report.utils.ReportConfig
import com.evrilia.reportinfo.report.vm.ReportBaseViewModel

abstract class ReportBaseActivity<VM : ReportBaseViewModel, DB : ViewDataBinding> : BaseBindingActivity<VM, DB>() {

    lateinit var singleDialog : CETDateWheelDialog

    lateinit var mixDialog : CETDateWheelTwoDialog

    companion object{
        /**
         * Intent extra key for the Serializable ReportBean; ReportDetailActivity reads the same
         * key.
         */
        const val REPORT_BEAN:String = "report_bean"
    }

    /**
     * The steps after initIntent still run when it calls finish(), because finish only schedules
     * the close.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initIntent()

        initPermission()

        initStatusBar()

        initTopMargin()

        initTheme()
    }


    /**
     * On a missing extra the screen closes and keeps the view model's empty bean.
     */
    private fun initIntent(){
        val bean = intent.getSerializableExtra(REPORT_BEAN)
        if (bean == null) {
            finish()
            Log.e("ReportDetailActivity","can not start activity without ReportComBean")
            return
        }
        // This cast throws if the extra is Serializable but not a ReportBean.
        viewModel.currentBean = (bean as ReportBean)
    }

    private fun initPermission(){
        PermissionUtils.getStorePermission(this)
    }

    /**
     * Wide viewport plus zoom controls let a report wider than the screen be pinched and panned.
     */
    fun initWebView(webView: WebView){
        webView.settings.also {
            it.domStorageEnabled = true   //开启DOM storage API 功能，
            it.useWideViewPort = true
            it.setSupportZoom(true)         //是否可以支持缩放
            it.builtInZoomControls = true   //设置内置的缩放控件。若为false，则该WebView不可缩放
            it.javaScriptEnabled = true
        }
    }

    private fun initStatusBar(){
        // LAYOUT_FULLSCREEN draws content under the status bar, which is why initTopMargin pads
        // the root afterwards. LIGHT_STATUS_BAR gives dark icons over the transparent bar.
        val statusBarFlag: Int = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or  // 保持布局稳定
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or  // 内容延伸到状态栏
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR  // 支持浅色状态栏
        window.decorView.systemUiVisibility = statusBarFlag
        window.statusBarColor = Color.TRANSPARENT
    }

    private fun initTopMargin(){
        SystemInfoUtils.initHeightStatusBarForView(findViewById(R.id.root))
    }

    private fun initTheme(){
        // The default title is set first and is replaced only when ReportConfig.title is non-null.
        findViewById<TextView>(R.id.text).text = "查看报表"

        if(ReportConfig.title != null){
            findViewById<TextView>(R.id.text).text = ReportConfig.title
        }

        if(ReportConfig.themeColor != null){

            val colorInt = ReportConfig.themeColor!!

            findViewById<View>(R.id.left)?.also {
                // The cast throws if the view's background is not a GradientDrawable.
                val background = it.background
                (background as GradientDrawable).setColor(colorInt)
            }

            findViewById<View>(R.id.right)?.also {
                val background = it.background
                (background as GradientDrawable).setColor(colorInt)
            }

        }
    }

    /**
     * Rounds to the nearest pixel: 10dp at density 2.75 gives 27.5 + 0.5 = 28.0, so 28.
     */
    private fun dipToPx(dip: Int,context: Context): Int {
        val density = context.resources.displayMetrics.density
        return (dip * density + 0.5f).toInt()
    }

}
