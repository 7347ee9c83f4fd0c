/*
 * Follows a fresh start: the splash leads to login, and the address dialog opens by itself. The
 * test saves the server address, then meets each login refusal in turn: missing privacy consent,
 * an empty user and a wrong password. A good login stores a token and opens the main screen. A
 * second splash then goes straight to the main screen. Later steps rely on the state that earlier
 * steps leave in preferences, so their order matters.
 */
package com.evrilia.pecapp

import android.app.Dialog
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import com.evrilia.AppTestSupport
import com.evrilia.cetuiplugin.utils.IpAddressViewSpEngine
import com.evrilia.component.utils.SpUtils
import com.evrilia.pecapp.activity.LoginActivity
import com.evrilia.pecapp.activity.MainActivity
import com.evrilia.pecapp.activity.SplashActivity
import cn.jpush.android.api.JPushInterface
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.MonitorServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartAndLoginTest {
    /**
     * No login is done for this server, so the first splash must lead to LoginActivity.
     */
    private val server = MonitorServer.start(0)
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun stop() = server.stop()

    /**
     * Advancing the looper by one second runs the splash's delayed hand-off. The class of the next
     * started activity is returned so each test can compare it.
     */
    private fun splashOpens(): Class<*> {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(splash.isFinishing)
        return Class.forName(shadowOf(app).nextStartedActivity.component!!.className)
    }

    /**
     * The fields are found by walking the content view in tree order; the first EditText is taken
     * as the user name and the second as the password.
     */
    private fun LoginActivity.type(user: String, password: String) {
        val fields = findViewById<android.view.ViewGroup>(android.R.id.content).let { root ->
            val list = ArrayList<EditText>()
            fun walk(v: android.view.View) {
                if (v is EditText) list.add(v)
                if (v is android.view.ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) }
            }
            walk(root)
            list
        }
        fields[0].setText(user)
        fields[1].setText(password)
    }

    @Test
    fun freshInstallSetsTheAddressAndLogsIn() {
        assertEquals(LoginActivity::class.java, splashOpens())
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // No install parameters come from the attribution service: the address dialog opens by itself.
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<EditText>(R.id.ip).setText("127.0.0.1")
        dialog.findViewById<EditText>(R.id.port).setText(server.port().toString())
        dialog.findViewById<TextView>(R.id.confirm).performClick()
        assertEquals(app.getString(R.string.set_success), ShadowToast.getTextOfLatestToast())
        assertEquals(MonitorServer.HOST, IpAddressViewSpEngine.getIpAndPort(app)!!.ip)

        login.type("admin", "admin123")
        login.findViewById<TextView>(R.id.login).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // With no privacy consent, the tap is refused before any request, so idling the looper is
        // enough before the check.
        assertEquals("登录前请先同意隐私政策", ShadowToast.getTextOfLatestToast())

        // Tapping the consent view sets the is_accept_privacy flag and also gets push a
        // registration id.
        login.findViewById<android.view.View>(R.id.choose_view).performClick()
        assertTrue(SpUtils.getSpBoolean("is_accept_privacy"))
        assertTrue(JPushInterface.getRegistrationID(app).isNotEmpty())

        login.type("", "admin123")
        login.findViewById<TextView>(R.id.login).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // An empty user name is also refused locally with the input_user toast.
        assertEquals(app.getString(R.string.input_user), ShadowToast.getTextOfLatestToast())

        login.type("admin", "wrong")
        login.findViewById<TextView>(R.id.login).performClick()
        // The wrong password makes a real request, so the test waits for the server's refusal
        // toast. The stored token stays empty and the screen stays open.
        AppTestSupport.waitFor { ShadowToast.getTextOfLatestToast() == "用户名或密码错误" }
        assertFalse(login.isFinishing)
        assertEquals("", SpUtils.getSp("sp_key_token"))

        login.type("admin", "admin123")
        login.findViewById<TextView>(R.id.login).performClick()
        // Only a good login finishes the screen, stores a non-empty token and starts MainActivity.
        AppTestSupport.waitFor { login.isFinishing }
        assertTrue(SpUtils.getSp("sp_key_token").isNotEmpty())
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        // A restart with the stored token goes straight to the main screen.
        assertEquals(MainActivity::class.java, splashOpens())
    }
}
