/*
 * Shows the app's icon, version name and ICP text, checks for a newer build and opens a share
 * screen. Callers start it through startAboutUsActivity, which passes an AboutUsConfig as an
 * Intent extra. onCreate binds the views first, then reads that config and closes the screen if it
 * is missing or lacks either key. It then runs initInfo, initUpdate and initShare in that order.
 * The update callbacks post to the main looper before touching any views.
 */
package com.evrilia.aboutusplugin.activity

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.evrilia.aboutusplugin.R
import com.evrilia.cetuiplugin.activity.CETShareActivity
import com.evrilia.cetuiplugin.activity.CETShareBean
import com.evrilia.cetupdate.CETUpdateApplication
import com.evrilia.cetupdate.bean.CETUpdateBean
import com.evrilia.cetupdate.utils.LocalUpdateUtils
import com.evrilia.cetupdate.utils.UpdateUtils

class AboutUsActivity : AppCompatActivity() {

    /**
     * These are bound in initView, so any method that reads them must run after it.
     */
    private lateinit var appImg: ImageView
    private lateinit var appVersionTextView: TextView
    private lateinit var appNewVersionTextView: TextView
    private lateinit var icpTextView: TextView
    private lateinit var shareLayout: View
    private lateinit var updateLayout: View

    public companion object {

        /**
         * This key is shared by startAboutUsActivity, which writes the extra, and onCreate, which
         * reads it back.
         */
        const val ABOUT_US_INFO = "about_us_info"

        /**
         * 打开 AboutUsActivity 的方法
         *
         * @param context 上下文
         * @param config 跳转AboutUsActivity需要携带的参数信息
         */
        public fun startAboutUsActivity(context: Context, config: AboutUsConfig) {
            val intent = Intent(context, AboutUsActivity::class.java)
            intent.putExtra(ABOUT_US_INFO, config)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_us)
        // This must come before the init methods below, because they read the lateinit views that
        // initView assigns.
        initView()
        val config = intent.getSerializableExtra(ABOUT_US_INFO)
        if (config is AboutUsConfig) {
            // Both keys must be non-null and non-empty. This check is what lets initUpdate use !!
            // on them without throwing.
            if (config.apiKey.isNullOrEmpty() || config.appKey.isNullOrEmpty()) {
                Log.e("AboutUsActivity", "can not startActivity without appKey or apiKey")
                finish()
                return
            }
            initInfo(config)
            initUpdate(config)
            initShare(config)
        } else {
            Log.e("AboutUsActivity", "can not startActivity without AboutUsConfig")
            finish()
            return
        }
    }

    private fun initView() {
        appImg = findViewById(R.id.app_icon)
        appVersionTextView = findViewById(R.id.version_text)
        appNewVersionTextView = findViewById(R.id.updateVersion)
        icpTextView = findViewById(R.id.icp_text)
        shareLayout = findViewById(R.id.share_layout)
        updateLayout = findViewById(R.id.update_layout)
        findViewById<View>(R.id.back_icon).setOnClickListener { finish() }
    }

    private fun initUpdate(config: AboutUsConfig) {
        // The keys were already checked in onCreate, so !! cannot fail here.
        CETUpdateApplication.init(application, config.apiKey!!, config.appKey!!)
        // Posting to the main looper keeps view changes on the UI thread, whichever thread calls
        // the block. A null bean changes nothing.
        val updateBlock: (CETUpdateBean?) -> Unit = { cetUpdateBean ->
            Handler(Looper.getMainLooper()).post {
                cetUpdateBean?.let { bean ->
                    appNewVersionTextView.text = bean.buildVersion
                    // The dot's id comes from the cetuiplugin R class, not this module's R.
                    findViewById<View>(com.evrilia.cetuiplugin.R.id.updateVersionDot).visibility = View.VISIBLE
                }
            }
        }
        // Each flag is checked on its own. Both true shows two toasts; both false shows none.
        val upgradeBlock: (Boolean, Boolean) -> Unit = { isLatest, isFailed ->
            Handler(Looper.getMainLooper()).post {
                if (isLatest) {
                    Toast.makeText(
                        this@AboutUsActivity,
                        "当前已是最新版本，无需更新",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                if (isFailed) {
                    Toast.makeText(
                        this@AboutUsActivity,
                        "版本更新失败，请检查网络设置",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
        // Any value other than ONLINE_UPDATE_TYPE takes the local path. For example, updateType =
        // 2 or 0 calls LocalUpdateUtils.
        if (config.updateType == AboutUsConfig.ONLINE_UPDATE_TYPE) {
            UpdateUtils.checkUpdate(updateBlock)
            // Every tap starts a new update attempt, and its result comes back through
            // upgradeBlock.
            updateLayout.setOnClickListener {
                UpdateUtils.startUpdate(this, upgradeBlock)
            }
        } else {
            LocalUpdateUtils.checkUpdate(updateBlock)
            updateLayout.setOnClickListener {
                LocalUpdateUtils.startUpdate(this, upgradeBlock)
            }
        }
    }

    private fun initInfo(config: AboutUsConfig) {
        // 获取应用图标
        val icon: Drawable = packageManager.getApplicationIcon(applicationInfo)
// 获取应用版本号
        val versionName: String? =
            packageManager.getPackageInfo(packageName, 0).versionName
        appImg.setImageDrawable(icon)
        // If versionName is null, the string template renders it as "null".
        appVersionTextView.text = "版本 $versionName"
        icpTextView.text = config.icpText
    }

    private fun initShare(config: AboutUsConfig) {
        shareLayout.setOnClickListener {
            val intent = Intent(this, CETShareActivity::class.java)
            // A new bean is built on each tap, copying qrPath from the config captured when
            // initShare ran.
            intent.putExtra(CETShareActivity.CET_SHARE_INFO, CETShareBean().apply {
                qrPath = config.qrPath
            })
            startActivity(intent)
        }
    }
}
