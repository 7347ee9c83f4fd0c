package com.evrilia.aboutusplugin

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.evrilia.AppTestSupport
import com.evrilia.aboutusplugin.activity.AboutUsActivity
import com.evrilia.aboutusplugin.activity.AboutUsConfig
import com.evrilia.cetuiplugin.activity.CETShareActivity
import com.evrilia.cetuiplugin.activity.CETShareBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import server.MonitorServer

@RunWith(RobolectricTestRunner::class)
class AboutUsActivityTest {

    private lateinit var server: MonitorServer
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = AppTestSupport.startServer()
        AppTestSupport.useExternalStorage()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun localUpdateInstallsTheServersNewerBuildAndShareOpensTheQrPage() {
        server.setLocalUpdate(2, "1.1.0")
        val config = AboutUsConfig().apply {
            apiKey = "api"; appKey = "app"; icpText = "京ICP备00000000号"; qrPath = "http://127.0.0.1/pec"
            updateType = AboutUsConfig.LOCAL_UPDATE_TYPE
        }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        AboutUsActivity.startAboutUsActivity(host, config)
        val started = shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(AboutUsActivity::class.java, started).setup().get()
        assertEquals("版本 1.0.0", activity.findViewById<TextView>(R.id.version_text).text.toString())
        assertEquals("京ICP备00000000号", activity.findViewById<TextView>(R.id.icp_text).text.toString())
        AppTestSupport.waitFor { activity.findViewById<View>(R.id.updateVersionDot).visibility == View.VISIBLE }
        assertEquals("1.1.0", activity.findViewById<TextView>(R.id.updateVersion).text.toString())

        activity.findViewById<View>(R.id.update_layout).performClick()
        AppTestSupport.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirm).performClick()
        var install: Intent? = null
        AppTestSupport.waitFor { install = shadowOf(app).nextStartedActivity; install != null }
        assertEquals(Intent.ACTION_VIEW to "application/vnd.android.package-archive", install!!.action to install!!.type)
        assertNotNull(server.lastRequest("downloads/pec-1.1.0.apk"))

        activity.findViewById<View>(R.id.share_layout).performClick()
        val share = shadowOf(activity).nextStartedActivity
        assertEquals(CETShareActivity::class.java.name, share.component?.className)
        assertEquals("http://127.0.0.1/pec", (share.getSerializableExtra("cet_share_info") as CETShareBean).qrPath)
    }
}
