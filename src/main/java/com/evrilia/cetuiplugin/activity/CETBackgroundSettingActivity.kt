/*
 * Shows three rounded settings cards and sends each tap to a system screen: a request to exempt
 * the app from battery optimization, the vendor auto-start page through AutoStartUtil, and the
 * list of apps that ignore battery optimization. onCreate sets the layout before the init steps
 * because each of them looks up views in it. A toast takes the place of the screen when the app is
 * already exempt or no activity can handle the request.
 */
package com.evrilia.cetuiplugin.activity

import android.app.Activity
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast

import com.evrilia.cetuiplugin.R
import com.evrilia.cetuiplugin.utils.AutoStartUtil
import com.evrilia.cetuiplugin.utils.SystemInfoUtils
import com.evrilia.cetuiplugin.utils.UIPluginOptions

/**
 * 后台运行设置  activity_background_setting
 */
class CETBackgroundSettingActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_background_setting)
        initStatusBar()
        initClick()
        initView()
    }

    /**
     * 初始化状态栏暗黑模式
     */
    private fun initStatusBar() {
        // The window draws under a transparent status bar with dark icons, so the title's top
        // margin is then set to the bar height to keep it from being covered.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window.statusBarColor = Color.TRANSPARENT
        val statusBarHeight = SystemInfoUtils.getStatusBarHeight(applicationContext)

        val titleRoot = findViewById<View>(R.id.title_root)
        // The cast needs title_root's parent to be a LinearLayout, or it throws.
        val layoutParams = titleRoot.layoutParams as LinearLayout.LayoutParams
        layoutParams.topMargin = statusBarHeight
        titleRoot.layoutParams = layoutParams
    }

    /**
     * 初始化布局信息
     */
    private fun initView() {
        // One drawable instance is shared by all three cards, so any later change to it shows on
        // each of them.
        val gradientDrawable = GradientDrawable()
        gradientDrawable.setColor(getColor(UIPluginOptions.themeColor))
        gradientDrawable.cornerRadius = dipToPx(20).toFloat()

        val batteryViewFrame = findViewById<View>(R.id.battery_setting)
        batteryViewFrame.background = gradientDrawable
        val backgroundViewFrame = findViewById<View>(R.id.background_setting)
        backgroundViewFrame.background = gradientDrawable
        val highPowerViewFrame = findViewById<View>(R.id.high_power_setting)
        highPowerViewFrame.background = gradientDrawable
    }

    private fun dipToPx(dip: Int): Int {
        val scale = resources.displayMetrics.density
        // Adding 0.5 rounds to the nearest pixel: 20 dip at density 2.75 gives 55.5, which
        // truncates to 55.
        return (dip * scale + 0.5f).toInt()
    }

    /**
     * 初始化点击事件监听
     */
    private fun initClick() {
        findViewById<View>(R.id.image).setOnClickListener {
            finish()
        }
        //电源优化设置
        findViewById<View>(R.id.battery_setting).setOnClickListener {
            // Checked first so an app that is already exempt gets a toast instead of the system
            // prompt.
            if (inBatteryWhiteList()) {
                Toast.makeText(applicationContext, "当前应用已在电源优化白名单中，无需优化", Toast.LENGTH_SHORT)
                    .show()
                return@setOnClickListener
            }
            if (!requestBatteryWhiteList()) {
                Toast.makeText(applicationContext, "当前设备不支持电源优化，无需设置", Toast.LENGTH_SHORT).show()
            }
        }

        //配置后台运行设置
        findViewById<View>(R.id.background_setting).setOnClickListener {
            AutoStartUtil.startToAutoStartSetting(this)
        }

        //配置后台高耗电设置
        findViewById<View>(R.id.high_power_setting).setOnClickListener {
            val intent = Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)
            if (intent.resolveActivity(packageManager) != null) {
                startActivity(intent)
            } else {
                Toast.makeText(applicationContext, "当前设备不支持后台高耗电优化", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun requestBatteryWhiteList(): Boolean {
        return try {
            // With no Bluetooth adapter this returns false without sending the request. Any
            // exception also yields false, and the caller reports both cases as unsupported.
            val bm = getSystemService(BLUETOOTH_SERVICE) as BluetoothManager //获取蓝牙服务
            if (bm.adapter != null) {
                //直接通过以下API指定特定应用免电源优化
                val intent = Intent(Settings
                        .ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
                )
                intent.data = Uri.parse("package:$packageName")
                //判断是否有能处理该intent的页面
                if (intent.resolveActivity(packageManager) != null) { //跳出优化提示
                    // True means only that the prompt was started, not that the user granted the
                    // exemption.
                    startActivity(intent)
                    true
                } else {
                    false
                }
            } else {
                false
            }
        } catch (ignore: Exception) {
            false
        }
    }

    private fun inBatteryWhiteList(): Boolean {
        // A null service counts as not exempt.
        val powerManager = getSystemService(POWER_SERVICE) as PowerManager?
        return powerManager?.isIgnoringBatteryOptimizations(packageName) ?: false
    }
}
