/*
 * Personal-center tab that routes its rows to the report, about, share and privacy screens, sends
 * exit to the login flow, and keeps a notification switch in step with the system setting. Title
 * and click setup run once from titleBarInit. The switch is re-read in onResume because the user
 * changes that setting outside the app and then returns here.
 */
package com.evrilia.person.fragment

import android.content.Intent
import android.graphics.Color
import androidx.appcompat.app.AlertDialog
import com.evrilia.cetanalytics.activity.CETReportActivity
import com.evrilia.cetanalytics.annotation.AnalyticsOption
import com.evrilia.component.ComponentApplication
import com.evrilia.component.activity.PrivacyActivity
import com.evrilia.component.fragment.BasePecFragment
import com.evrilia.component.utils.NotificationUtils
import com.evrilia.component.view.TitleBar
import com.evrilia.component.vm.BasePecViewModel
import com.evrilia.person.R
import com.evrilia.person.activity.AboutUsActivity
import com.evrilia.person.activity.ShareCodeActivity
import com.evrilia.person.databinding.FragmentPersonalLayoutBinding
import java.io.Serializable

@AnalyticsOption(name = "个人中心")
class PersonalFragment : BasePecFragment<BasePecViewModel,FragmentPersonalLayoutBinding>() {

    override fun titleBarInit(titleBar: TitleBar) {
        super.titleBarInit(titleBar)
        initClick()
        initTitle()
    }

    override fun onResume() {
        super.onResume()
        initNotification()
    }

    private fun initTitle() {
        setTitle(getContext()!!.getString(R.string.person_title))
        titleBackHide()
        titleBar.setTextColor(Color.WHITE)
    }

    private fun initNotification() {
        // Tapping the switch never changes the setting directly; it explains the change and sends
        // the user to system settings, and the next onResume shows the result.
        val checkNotifySetting = NotificationUtils.checkNotifySetting(requireContext())
        binding.notificationMessage.isChecked = checkNotifySetting
        binding.notificationMessage.setClickAction {
            val builder = AlertDialog.Builder(requireContext())
            if (binding.notificationMessage.isChecked) {
                builder.setTitle("提示")
                    .setMessage("将前往系统设置关闭通知服务")
            } else {
                builder.setTitle("提示")
                    .setMessage("将前往系统设置开启通知服务")
            }
            builder.setPositiveButton("确定") { _, _ ->
                NotificationUtils.openNotification(requireContext())
            }
            // Cancel passes a null listener, so the dialog just closes without opening settings.
            builder.setNegativeButton(com.evrilia.component.R.string.cancel, null)
            builder.create().show()
        }
    }

    private fun initClick() {
        binding.reportLayout.setOnClickListener {
            val intent = Intent(activity, CETReportActivity::class.java)
            // The theme color Int is boxed so it can be passed as a Serializable extra; with no
            // context the extra is null.
            intent.putExtra(CETReportActivity.THEME_COLOR, getContext()?.getColor(R.color.common_bg_blue) as Serializable?)
            startActivity(intent)
        }
        binding.updateLayout.setOnClickListener {
            startActivity(Intent(requireActivity(),AboutUsActivity::class.java))
        }
        binding.exit.setOnClickListener {
            ComponentApplication.jumpToLoginActivity()
        }
        binding.shareLayout.setOnClickListener {
            startActivity(Intent(requireActivity(),ShareCodeActivity::class.java))
        }
        binding.yinsiLayout.setOnClickListener {
            startActivity(Intent(requireActivity(),PrivacyActivity::class.java))
        }
    }
}
