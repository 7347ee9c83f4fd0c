package com.evrilia.pecapp.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler

import com.evrilia.cetanalytics.annotation.AnalyticsOption
import com.evrilia.component.activity.BasePecActivity
import com.evrilia.component.utils.SpUtils
import com.evrilia.component.vm.BasePecViewModel
import com.evrilia.pecapp.databinding.ActivitySplashLayoutBinding

@AnalyticsOption(name = "闪屏", isInBlack = true)
class SplashActivity : BasePecActivity<BasePecViewModel, ActivitySplashLayoutBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleHide()
        initFullScreen()
    }

    override fun onResume() {
        super.onResume()
        // A stored token skips login and goes straight to the main screen.
        if (SpUtils.getSp("sp_key_token").isEmpty()) {
            delayJump(LoginActivity::class.java)
        } else {
            delayJump(MainActivity::class.java)
        }
    }

    /**
     * Runs on every resume, so returning to this screen within the second queues another jump.
     */
    private fun delayJump(clazz: Class<*>) {
        val handler = Handler(mainLooper)
        handler.postDelayed({
            startActivity(Intent(this, clazz))
            finish()
        }, 1000)
    }
}
