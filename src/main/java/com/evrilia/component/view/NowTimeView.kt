/*
 * Shows a device's online or offline badge and refreshes it every 30 seconds from a background
 * polling thread. Setting deviceId starts a poller. Each poller fetches the status through a
 * coroutine and posts the view update to the main thread one second later. The shared pollCount
 * lets only the newest poller keep running. A poller also stops once its context is not an
 * Activity, or once that Activity is finishing or destroyed.
 */
package com.evrilia.component.view

import android.app.Activity
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.evrilia.component.ComponentApplication
import com.evrilia.component.R
import com.evrilia.component.ext.Ext
import com.evrilia.component.net.ComponentApiService
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.concurrent.thread

class NowTimeView : RelativeLayout {
    /**
     * Written on the calling thread and read by pollers, so volatile keeps every poller seeing the
     * latest count.
     */
    @Volatile
    private var pollCount = 0
    var deviceId:Long? = null
        set(value) {
            field = value
            initThread()
        }

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.view_now_time_layout, this, true)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_now_time_layout, this, true)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        LayoutInflater.from(context).inflate(R.layout.view_now_time_layout, this, true)
    }

    fun updateDeviceId(id:Long?) {
        // Assigning deviceId already calls initThread, so this call starts a second poller, and
        // only that one stays active.
        deviceId = id
        initThread()
    }

    private fun initThread() {
        // Each poller has one drawable, recoloured to online_color or offline_color for each
        // result and set as the label background with 10 dp corners.
        val drawable = GradientDrawable()
        drawable.cornerRadius = Ext.dipToPx(10, ComponentApplication.application).toFloat() // 设置圆角半径

        findViewById<View>(R.id.progress).visibility = VISIBLE
        findViewById<TextView>(R.id.text).text = ""
        // Each call starts a new thread with its own flag; an earlier thread stops at its next pass.
        // Both the deviceId setter and updateDeviceId call this.
        var isDestroyed = false
        val poll = ++pollCount
        // 每 30 秒轮询一次设备在线状态，直到所在 Activity 结束
        thread {
            while (!isDestroyed && poll == pollCount) {
                // The flag is set here but checked only on the next pass, so the current pass
                // still runs and sleeps first. With a non-Activity context, no request is ever
                // sent.
                val context = context
                if (context is Activity) {
                    if (context.isFinishing || context.isDestroyed) {
                        isDestroyed = true
                    }
                } else {
                    isDestroyed = true
                }
                if (context is Activity && context.window.decorView.visibility == VISIBLE) {
                    try {
                        if (deviceId != null) {
                            GlobalScope.launch {
                                val response = ComponentApiService.iLoginRepository.getStatus(arrayListOf(deviceId!!))
                                val data = response.data as HashMap<Long?, Int>? ?: return@launch

                                Handler(Looper.getMainLooper()).postDelayed({
                                    // Looks up deviceId as it stands when this runs. Status 0 or 1
                                    // means online; any other value, or a missing entry, means
                                    // offline.
                                    val status = data[deviceId]
                                    if (status == 0 || status == 1) {
                                        findViewById<View>(R.id.progress).visibility = GONE
                                        findViewById<TextView>(R.id.text).setText(R.string.online_name)
                                        drawable.setColor(context.getColor(R.color.online_color))
                                        findViewById<TextView>(R.id.text).setBackgroundDrawable(drawable)
                                    } else {
                                        findViewById<View>(R.id.progress).visibility = GONE
                                        findViewById<TextView>(R.id.text).setText(R.string.offline_name)
                                        drawable.setColor(context.getColor(R.color.offline_color))
                                        findViewById<TextView>(R.id.text).setBackgroundDrawable(drawable)
                                    }
                                }, 1000L)
                            }
                        }
                    } catch (e: Exception) {
                        Log.e("NowTimeView", e.message ?: "")
                    }
                }
                // A stale poller notices a newer pollCount only after this sleep, up to 30 s
                // later.
                Thread.sleep(30000)
            }
        }
    }
}
