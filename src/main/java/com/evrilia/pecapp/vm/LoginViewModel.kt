/*
 * Checks the entered credentials and posts a login request with the password AES-encrypted. On
 * success it stores the token and a Basic authorization header, saves the user name, reports
 * analytics and updates the current user. handleLogin is the entry point, and requestLogin runs
 * the network call inside pecLaunch.
 */
package com.evrilia.pecapp.vm

import android.util.Base64

import androidx.lifecycle.MutableLiveData

import com.evrilia.cetanalytics.analytics.CETAnalytics
import com.evrilia.cetuiplugin.utils.IpAddressViewSpEngine
import com.evrilia.component.ComponentApplication
import com.evrilia.component.bean.User
import com.evrilia.component.constants.Constants
import com.evrilia.component.utils.EncryptUtils
import com.evrilia.component.utils.SpUtils
import com.evrilia.component.vm.BasePecViewModel
import com.evrilia.pecapp.R
import com.evrilia.pecapp.bean.LoginRequestBean
import com.evrilia.pecapp.net.MainApiService

class LoginViewModel : BasePecViewModel() {

    var userName = MutableLiveData<String>()
    var password = MutableLiveData<String>()
    /**
     * Joins name and password as name:password; a null value becomes the text null.
     */
    private val userTemp get() = "${userName.value}:${password.value}"
    /**
     * Base64 without line breaks, e.g. user a and password b give Basic YTpi.
     */
    private val basic
        get() = "Basic " + Base64.encodeToString(userTemp.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)

    companion object {
        const val LOGIN_SUCCESS = 0
    }

    fun handleLogin() {
        // Only the user name is checked, so an empty password still goes through to the request.
        if (userName.value.isNullOrEmpty()) {
            postToast(R.string.input_user)
            return
        }
        requestLogin()
    }

    private fun requestLogin() {
        showDialog()
        val loginRequestBean = LoginRequestBean()
        loginRequestBean.client = Constants.CLIENT
        loginRequestBean.userName = userName.value.toString()
        // A missing password is encrypted as an empty string, and a null encryption result is sent
        // as an empty string.
        loginRequestBean.password =
            EncryptUtils.encryptAES(password.value ?: "", "YOUR_AES_KEY_16B", EncryptUtils.vector) ?: ""
        pecLaunch {
            val responseBean =
                MainApiService.getILoginRepository().login(loginRequestBean)   // 登录
            // Only code "0" counts as success; any other code skips every step below.
            if (responseBean.code == "0") {
                val data = responseBean.data
                // The token and header are written before postEvent, so they are already stored
                // when observers react to LOGIN_SUCCESS.
                saveToSp(data?.MessageStr)
                postEvent(LOGIN_SUCCESS)
                SpUtils.putInSp(Constants.APP_USER_NAME, userName.value.toString())
                val userNameStr = userName.value
                val ip = IpAddressViewSpEngine.getIpAndPort(ComponentApplication.application)?.ip
                // Analytics are updated only when both the name and the stored IP exist.
                if (userNameStr != null && ip != null) {
                    setAnalysisInfo(userNameStr, ip)
                }

                val user = User().apply {
                    name = userName.value ?: ""
                    password = this@LoginViewModel.password.value ?: ""
                }
                ComponentApplication.updateUser(user)
            }
        }
    }

    /**
     * The token is written only when present, but the Basic header always is, so a null token
     * leaves the previously stored token untouched.
     */
    fun saveToSp(token:String?){
        if (token != null){
            SpUtils.putInSpImmediately(Constants.SP_KEY_TOKEN, token)
        }
        SpUtils.putInSpImmediately(Constants.SP_KEY_AUTHORIZATION, basic)
    }

    /**
     * 更新统计模块中的当前用户名和服务器IP，并上报统计信息
     */
    fun setAnalysisInfo(userName: String, ip: String) {
        CETAnalytics.updateUserAndIp(userName, ip)
        CETAnalytics.analyticsInfo()
    }
}
