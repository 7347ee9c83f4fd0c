/*
 * Holds process-wide state shared by the component: the application context, the login screen
 * class, the cached user, the Retrofit instance and a push registration ID. init must run first,
 * because it sets the lateinit fields; it restores the user from shared preferences as JSON, and
 * updateUser writes each change back under the same key.
 */
package com.evrilia.component

import android.content.Context
import android.content.Intent
import android.util.Log
import com.evrilia.component.bean.PushBean
import com.evrilia.component.bean.User
import com.evrilia.component.constants.Constants
import com.evrilia.component.net.ComponentApiService
import com.evrilia.component.net.NetConfigUtils
import com.evrilia.component.utils.SpUtils
import com.google.gson.Gson
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import retrofit2.Retrofit

class ComponentApplication {
    companion object {
        lateinit var application: Context
        lateinit var retrofit: Retrofit
        var user: User? = null
            private set
        lateinit var loginClazz: Class<*>
        fun init(context: Context, loginClazz: Class<*>) {
            application = context
            this.loginClazz = loginClazz
            initUser()
            // A failed build is only logged, so retrofit stays unset, and reading it throws, until
            // reLoadRetrofit succeeds.
            try {
                retrofit = NetConfigUtils.initRetrofit()
            } catch (e: Exception) {
                Log.e("ComponentApplication", e.message ?: "")
            }
        }

        private var registrationID: String? = null
        fun initRegistrationID(id: String) {
            registrationID = id
        }

        fun reLoadRetrofit() {
            retrofit = NetConfigUtils.initRetrofit()
        }

        fun jumpToLoginActivity() {
            // The unregister call runs in the background and its errors are dropped. The token is
            // cleared and the login screen started without waiting for it. registrationID is null
            // unless initRegistrationID was called.
            GlobalScope.launch {
                val bean = PushBean()
                bean.regId = registrationID
                try {
                    ComponentApiService.iLoginRepository.unRegisterId(bean)
                } catch (_: Exception) {

                }
            }
            SpUtils.putInSp(Constants.SP_KEY_TOKEN, "")
            //return to login Activity
            val intent = Intent(application, loginClazz).setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK
                        or Intent.FLAG_ACTIVITY_CLEAR_TASK
            )

            // NEW_TASK lets startActivity work from a context that may not be an Activity, and
            // CLEAR_TASK removes the task's existing screens so Back cannot return to them.
            application.startActivity(intent)
        }

        private fun initUser() {
            if (user == null) {
                val str = SpUtils.getSp(Constants.SP_USER_KEY)
                user = Gson().fromJson(str, User::class.java)
            }
        }

        fun updateUser(user: User?) {
            this.user = user
            val str = Gson().toJson(user)
            SpUtils.putInSp(Constants.SP_USER_KEY, str)
        }
    }

}
