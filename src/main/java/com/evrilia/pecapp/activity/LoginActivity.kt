/*
 * Login screen that makes sure a server address exists, lets the user log in only after privacy
 * consent, and moves to MainActivity when login succeeds. onCreate first tries to fill a missing
 * address from install parameters, then wires the clicks, restores the last user name and shows
 * the stored consent in chooseView. Ticking consent stores the flag and starts push and analytics
 * through PecApplication.initJPush. LoginViewModel runs the login and reports back through
 * onEvent.
 */
package com.evrilia.pecapp.activity

import android.content.Intent
import android.os.Bundle

import com.evrilia.cetanalytics.annotation.AnalyticsOption
import com.evrilia.cetuiplugin.utils.IpAddressViewSpEngine
import com.evrilia.cetuiplugin.view.IpAddressView
import com.evrilia.component.ComponentApplication
import com.evrilia.component.activity.BasePecActivity
import com.evrilia.component.activity.PrivacyActivity
import com.evrilia.component.constants.Constants
import com.evrilia.component.ext.Ext
import com.evrilia.component.utils.SpUtils
import com.evrilia.installparam.InstallParamPlugin
import com.evrilia.pecapp.PecApplication
import com.evrilia.pecapp.R
import com.evrilia.pecapp.databinding.ActivityLoginLayoutBinding
import com.evrilia.pecapp.vm.LoginViewModel

@AnalyticsOption(name = "登录", isInBlack = true)
class LoginActivity : BasePecActivity<LoginViewModel, ActivityLoginLayoutBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initInstallData()
        titleHide()
        initStatusBar()
        initClick()
        initLoginView()
        initChooseView()
    }

    private fun initChooseView() {
        val isAccept = SpUtils.getSpBoolean(Constants.IS_ACCEPT_PRIVACY)
        binding.chooseView.setChoose(isAccept)
        // Ticking stores consent and starts the SDKs; unticking only stores false, so SDKs already
        // started keep running in this process.
        binding.chooseView.setOnItemClick {
            if (it) {
                SpUtils.putInSpBoolean(Constants.IS_ACCEPT_PRIVACY, true)
                PecApplication.initJPush(application)
            } else {
                SpUtils.putInSpBoolean(Constants.IS_ACCEPT_PRIVACY, false)
            }
        }
    }

    private fun initInstallData() {
        val ipAndPort = IpAddressViewSpEngine.getIpAndPort(applicationContext)
        // The fetch runs only when nothing is saved or both ip and port are empty; a saved ip with
        // an empty port skips the fetch.
        if (ipAndPort == null || (ipAndPort.ip.isNullOrEmpty() && ipAndPort.port.isNullOrEmpty())) {
            viewModel.showDialog()
            InstallParamPlugin.getInstallInfo(applicationContext) { isSuc, info, _ ->
                viewModel.hideDialog()
                if (isSuc && !info.isNullOrEmpty()) {
                    // Only a successful, non-empty result is written, so a failed fetch leaves the
                    // stored address as it was.
                    IpAddressViewSpEngine.putIpAndPortMapInfoIntoSp(applicationContext, info)
                }
                val ipAndPortInner = IpAddressViewSpEngine.getIpAndPort(applicationContext)
                // Reads the address again after the write: if ip or port is still empty, the
                // address dialog opens through a simulated click; otherwise Retrofit is rebuilt so
                // requests use the new address.
                if (ipAndPortInner == null || ipAndPortInner.ip.isNullOrEmpty() || ipAndPortInner.port.isNullOrEmpty()) {
                    binding.setting.performClick()
                } else {
                    ComponentApplication.reLoadRetrofit()
                }
            }
        }
    }

    private fun initClick() {
        binding.delete.setOnClickListener {
            viewModel.userName.value = ""
        }
        binding.login.setOnClickListener {
            // Login needs the consent box ticked; otherwise a toast asks the user to accept the
            // privacy policy first.
            if (binding.chooseView.getIsChoose()) {
                viewModel.handleLogin()
            } else {
                viewModel.postToast("登录前请先同意隐私政策")
            }
        }
        // Once the user confirms an address, Retrofit is rebuilt.
        binding.setting.setOnConfirmListener { ip, port ->
            ComponentApplication.reLoadRetrofit()
        }
        binding.setting.setDialogOptions(
            IpAddressView.IpAddressViewOptions.Builder().title(getString(R.string.input_address))
                .confirmColor(getColor(R.color.common_bg_blue)).build()
        )
        binding.acceptIcon.setOnClickListener {
            startActivity(Intent(this, PrivacyActivity::class.java))
        }
    }

    override fun onEvent(index: Int) {
        if (index == LoginViewModel.LOGIN_SUCCESS) {
            with(Ext) { startActivityNew(MainActivity::class.java) }
            // Removes the login screen from the back stack, so Back from MainActivity does not
            // return here.
            finish()
        }
    }

    private fun initLoginView() {
        val storeUserName = SpUtils.getSp(Constants.APP_USER_NAME)
        // Only a non-empty stored name fills the field; otherwise it keeps its current value.
        if (storeUserName.isNotEmpty()) {
            viewModel.userName.value = storeUserName
        }
    }

}
