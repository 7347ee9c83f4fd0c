/*
 * Shows a full-screen splash, then after one second opens LoginActivity when no token is stored,
 * or MainActivity otherwise. onResume queues the jump and onPause clears it. Leaving before the
 * second ends stops navigation until the screen resumes and queues the jump again.
 */
package com.evrilia.pecapp.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import com.evrilia.cetanalytics.annotation.AnalyticsOption
import com.evrilia.component.activity.BasePecActivity
import com.evrilia.component.constants.Constants
import com.evrilia.component.utils.SpUtils
import com.evrilia.component.vm.BasePecViewModel
import com.evrilia.pecapp.databinding.ActivitySplashLayoutBinding

@AnalyticsOption(name = "闪屏", isInBlack = true)
class SplashActivity : BasePecActivity<BasePecViewModel, ActivitySplashLayoutBinding>() {
    /**
     * Bound to the main looper, so the delayed jump runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleHide()
        initFullScreen()
    }

    override fun onResume() {
        super.onResume()
        // The token is read on every resume, so a token stored while the screen was paused takes
        // effect.
        if (SpUtils.getSp(Constants.SP_KEY_TOKEN).isEmpty()) {
            delayJump(LoginActivity::class.java)
        } else {
            delayJump(MainActivity::class.java)
        }
    }

    override fun onPause() {
        super.onPause()
        // A jump still pending is dropped; the next resume queues it again.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Runs on every resume; onPause drops the jump queued by the last one.
     */
    private fun delayJump(clazz: Class<*>) {
        handler.postDelayed({
            startActivity(Intent(this, clazz))
            // Finishing keeps the splash off the back stack.
            finish()
        }, 1000)
    }
}
