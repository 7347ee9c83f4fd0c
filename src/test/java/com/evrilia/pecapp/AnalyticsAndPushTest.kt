package com.evrilia.pecapp

import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import cn.jiguang.analytics.android.api.BrowseEvent
import cn.jiguang.analytics.android.api.CalculateEvent
import cn.jiguang.analytics.android.api.JAnalyticsInterface
import cn.jpush.android.api.JPushInterface
import cn.jpush.android.api.NotificationMessage
import com.evrilia.AppTestSupport
import com.evrilia.cetanalytics.activity.CETReportActivity
import com.evrilia.component.activity.CompanyChooseActivity
import com.evrilia.component.bean.StationInfoBean
import com.evrilia.component.utils.SpUtils
import com.evrilia.pecapp.activity.LoginActivity
import com.evrilia.pecapp.activity.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AnalyticsAndPushTest {
    private val server = AppTestSupport.startServer()
    /**
     * A getter, so each use reads the current application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun stop() = server.stop()

    /**
     * Calculate events of one id, taken from those collected by JAnalyticsInterface.
     */
    private fun calculated(id: String) = JAnalyticsInterface.events.filterIsInstance<CalculateEvent>().filter { it.eventId == id }
    private fun browsed(page: String) = JAnalyticsInterface.events.filterIsInstance<BrowseEvent>().filter { it.browseId == page }

    @Test
    fun pagesClicksAndRequestsGoToAnalyticsAndATapReturnsToTheApp() {
        // The app starts with the consent given earlier, then the user logs in.
        SpUtils.putInSpBoolean("is_accept_privacy", true)
        PecApplication.initJPush(app)
        // Cleared here so only events from the steps below count.
        JAnalyticsInterface.events.clear()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup()
        val fields = ArrayList<EditText>()
        // The login fields are found by walking the view tree. The first EditText is the user, the
        // second the password.
        fun walk(v: android.view.View) {
            if (v is EditText) fields.add(v)
            if (v is android.view.ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) }
        }
        walk(login.get().window.decorView)
        fields[0].setText("admin")
        fields[1].setText("admin123")
        login.get().findViewById<TextView>(R.id.login).performClick()
        AppTestSupport.waitFor { login.get().isFinishing }
        // The login request is reported under "appApi" with a key that holds its path and method.
        assertTrue(calculated("appApi").any { it.keyValues.keys.any { k -> k.contains("appApi/appService/Login(POST)") } })
        // Taking the login screen down ends its visit, so any page event for it would be sent by
        // now.
        login.pause().stop().destroy()
        // The login screen is marked isInBlack: no page event for it.
        assertTrue(browsed("登录").isEmpty())

        // The feedback screen is not: its visit is sent with its duration.
        val feedback = Robolectric.buildActivity(CETReportActivity::class.java).setup()
        // Pausing ends the visit, which sends its page event.
        feedback.pause()
        assertEquals(1, browsed("意见反馈").size)
        // Going to the background sends the trail of screens shown since, in chunks, each step once.
        JAnalyticsInterface.events.clear()
        // Together with the first visit, these 16 more visits make a trail of 17 steps.
        repeat(16) { feedback.resume().pause() }
        feedback.stop()
        val trail = JAnalyticsInterface.events.filterIsInstance<CalculateEvent>().flatMap { it.keyValues.filterKeys { k -> k == "admin-流程" }.values }
        // More than one event means the trail was split into chunks.
        assertTrue(trail.size > 1)
        // Each chunk value is split on "-". The first piece is dropped and empty pieces are
        // skipped. Exactly 17 entries mean no step was lost or repeated across chunks.
        assertEquals(List(17) { "意见反馈" }, trail.flatMap { it.split("-").drop(1).filter(String::isNotEmpty) })
        feedback.destroy()

        // A tapped button on a base screen sends "<Screen>_event" with the view's id.
        CompanyChooseActivity.infoList = arrayListOf(StationInfoBean(nodeId = 1, text = "一号配电站"))
        val picker = Robolectric.buildActivity(CompanyChooseActivity::class.java).setup()
        picker.get().findViewById<TextView>(com.evrilia.component.R.id.reload).performClick()
        // The "click" value is the id name of the tapped view.
        assertEquals("reload", calculated("CompanyChooseActivity_event").single().keyValues["click"])

        // In the background, a tapped notification brings back the last screen.
        picker.pause().stop()
        // Earlier starts are dropped, so the next one read is the notification's.
        shadowOf(app).clearNextStartedActivities()
        JPushInterface.openNotification(app, NotificationMessage())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(CompanyChooseActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        // With no screen alive, it starts the launcher.
        picker.destroy()
        JPushInterface.openNotification(app, NotificationMessage())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(SplashActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
