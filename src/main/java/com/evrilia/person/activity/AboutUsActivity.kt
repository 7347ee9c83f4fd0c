/*
 * Shows the about page: it asks UpdateUtils whether a newer build exists and marks it, wires the
 * update row to start a download, and fills in the title and installed version name. The three
 * init calls do not depend on each other.
 */
package com.evrilia.person.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.evrilia.cetanalytics.annotation.AnalyticsOption
import com.evrilia.cetupdate.utils.UpdateUtils
import com.evrilia.component.ComponentApplication
import com.evrilia.component.activity.BasePecActivity
import com.evrilia.person.R
import com.evrilia.person.databinding.ActivityAboutUsLayoutBinding
import com.evrilia.person.vm.AboutUsViewModel

/**
 * 关于我们页面
 */
@AnalyticsOption(name = "关于我们")
class AboutUsActivity : BasePecActivity<AboutUsViewModel, ActivityAboutUsLayoutBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initAppUpdate()
        initViewState()
        initTitle()
    }

    private fun initAppUpdate() {
            // The callback receives a nullable bean; only a non-null one reveals the dot and shows
            // its buildVersion, otherwise the layout defaults stay.
            UpdateUtils.checkUpdate { bean ->
                bean?.let {
                    binding.updateVersionDot.setVisibility(View.VISIBLE)
                    binding.updateVersion.text = it.buildVersion
                }
            }
    }

    private fun initTitle() {
        setTitle(ComponentApplication.application.getString(R.string.epp_about_us))
        // Flag 0 requests this app's plain package info, whose versionName is appended to the
        // label below.
        val packageInfo = application.packageManager.getPackageInfo(application.packageName, 0)
        binding.versionText.text = "e电管家  ${packageInfo.versionName}"
        titleBar.setBgColor(Color.WHITE)
    }


    private fun initViewState() {
        binding.updateLayout.setOnClickListener {
            // The two flags are checked separately, so each true flag shows its own toast and two
            // false flags show nothing.
            UpdateUtils.startUpdate(this) { noUpdate, failed ->
                if (noUpdate) {
                    Toast.makeText(this, R.string.nothing_download, Toast.LENGTH_SHORT).show()
                }
                if (failed) {
                    Toast.makeText(this, R.string.download_failed, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
