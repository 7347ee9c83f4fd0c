/*
 * Robolectric tests of the personal tab of MainActivity, run against a local MonitorServer that
 * each test instance starts and the @After method stops. Each test first calls personalTab(),
 * which sets the server's update version, logs in, builds MainActivity, selects the last tab and
 * waits for a resumed PersonalFragment's view. open() taps a row, checks which activity the
 * started Intent names and builds that activity from the same Intent, because Robolectric records
 * started activities without launching them. The tests cover the feedback, about, share-code and
 * privacy screens, the notification switch and logout.
 */
package com.evrilia.person

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import cn.jiguang.analytics.android.api.CalculateEvent
import cn.jiguang.analytics.android.api.JAnalyticsInterface
import com.evrilia.AppTestSupport
import com.evrilia.cetanalytics.activity.CETReportActivity
import com.evrilia.cetuiplugin.view.CETShareView
import com.evrilia.component.activity.PrivacyActivity
import com.evrilia.component.utils.SpUtils
import com.evrilia.component.view.CustomSwitch
import com.evrilia.pecapp.activity.LoginActivity
import com.evrilia.pecapp.activity.MainActivity
import com.evrilia.person.activity.AboutUsActivity
import com.evrilia.person.activity.ShareCodeActivity
import com.evrilia.person.fragment.PersonalFragment
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.MonitorServer

/**
 * The personal tab inside MainActivity, opened as SplashActivity does with a stored token.
 */
@RunWith(RobolectricTestRunner::class)
class PersonalTabTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own server, and stop() shuts
     * it down afterwards.
     */
    private val server = AppTestSupport.startServer()
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun stop() = server.stop()

    /** Logs in, starts MainActivity and picks the personal tab, the last one. */
    private fun personalTab(): Pair<ActivityController<MainActivity>, View> {
        server.setUpdate("1.0.0", 1) // the installed build: no update dialog over the tab
        AppTestSupport.login(server)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val tab = controller.get().binding.tab
        // The tab count can still be 0 right after setup(); without this wait, getTabAt(tabCount -
        // 1) would get index -1, return null and the !! would throw.
        AppTestSupport.waitFor { tab.tabCount > 0 }
        // The personal tab is the last one, so with the five tabs ReportTabTest waits for, this
        // selects index 4.
        tab.getTabAt(tab.tabCount - 1)!!.select()
        var page: View? = null
        AppTestSupport.waitFor {
            // isResumed skips a PersonalFragment that exists but is not yet shown, so the returned
            // view belongs to the tab that was just selected.
            page = controller.get().supportFragmentManager.fragments.firstOrNull { it is PersonalFragment && it.isResumed }?.view
            page != null
        }
        return controller to page!!
    }

    /** The shared title bar's background and title colours. */
    private fun titleColors(root: View) = listOf(
        (root.findViewById<View>(R.id.title).background as ColorDrawable).color,
        root.findViewById<TextView>(R.id.text).currentTextColor)

    /** Taps a row and starts the screen it asks for, as the system would. */
    private fun <T : Activity> open(page: View, row: Int, screen: Class<T>): T {
        page.findViewById<View>(row).performClick()
        // nextStartedActivity removes the Intent it returns from Robolectric's queue, so each
        // open() call sees the activity its own tap started.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(screen.name, intent.component?.className)
        // The screen is built from the recorded Intent so it gets the same extras, such as the
        // theme_color read below.
        return Robolectric.buildActivity(screen, intent).setup().get()
    }

    @Test
    fun eachRowOpensItsScreen() {
        val (_, page) = personalTab()
        // A tab page's title reads white on the app's blue; a detail screen turns the bar white.
        assertEquals(listOf(app.getColor(R.color.common_bg_blue), Color.WHITE), titleColors(page))

        // events is a static list kept by the analytics stub across tests, so it is emptied here
        // so that last() below is the feedback event this test sends.
        JAnalyticsInterface.events.clear()
        val report = open(page, R.id.report_layout, CETReportActivity::class.java)
        assertEquals(app.getColor(R.color.common_bg_blue), report.intent.getIntExtra("theme_color", 0))
        // With an empty question the screen shows the null_question toast and stays open; only the
        // second tap, after text is entered, sends the event and finishes.
        report.findViewById<View>(R.id.confirm_button).performClick()
        assertEquals(app.getString(R.string.null_question), ShadowToast.getTextOfLatestToast())
        assertFalse(report.isFinishing)
        report.findViewById<EditText>(R.id.question_text).setText("报表打不开")
        report.findViewById<View>(R.id.confirm_button).performClick()
        // The cast fails if the last recorded event is not a CalculateEvent.
        val event = JAnalyticsInterface.events.last() as CalculateEvent
        // Comparing a pair checks the event id and its key-values in one assertion; the stub keeps
        // key-values in a LinkedHashMap, which equals mapOf by content.
        assertEquals("user_feedback" to mapOf("user_feedback_default" to "报表打不开"), event.eventId to event.keyValues)
        assertEquals(app.getString(R.string.report_success), ShadowToast.getTextOfLatestToast())
        assertTrue(report.isFinishing)

        val about = open(page, R.id.update_layout, AboutUsActivity::class.java)
        // Two spaces separate the app name from the installed version set up in personalTab().
        assertEquals("e电管家  1.0.0", about.findViewById<TextView>(R.id.version_text).text.toString())
        // titleColors takes a root View, so the activity's decorView is passed to it.
        assertEquals(listOf(Color.WHITE, app.getColor(R.color.title_text_color)), titleColors(about.window.decorView))

        val share = open(page, R.id.share_layout, ShareCodeActivity::class.java)
        // The QR ImageView's grandparent is the CETShareView, and the cast breaks if that nesting
        // changes.
        val shareView = share.findViewById<View>(R.id.qr_img).parent.parent as CETShareView
        // qrCode is still null for a while after the screen opens, so the test waits until it is
        // set.
        AppTestSupport.waitFor { shareView.qrCode != null }
        val qr = shareView.qrCode!!
        // getPixels fills the array row by row with stride qr.width, which is the ARGB layout
        // RGBLuminanceSource reads.
        val pixels = IntArray(qr.width * qr.height).also { qr.getPixels(it, 0, qr.width, 0, 0, qr.width, qr.height) }
        // Read as the generated image it is: the camera-style detector misses about one port in a hundred.
        val text = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(qr.width, qr.height, pixels))),
            mapOf(DecodeHintType.PURE_BARCODE to true)).text
        // The QR text must equal the server's download link, with the app name, the monitor host
        // and this server's port as query parameters.
        assertEquals("${server.baseUrl()}downloads/pec-1.1.0.apk?appName=${app.getString(R.string.app_name)}" +
                "&ip=${MonitorServer.HOST}&port=${server.port()}", text)
        assertEquals(View.VISIBLE, share.findViewById<View>(R.id.android_icon).visibility)

        val privacy = open(page, R.id.yinsi_layout, PrivacyActivity::class.java)
        assertEquals("http://privacy.example/privacy/index.html",
            shadowOf(privacy.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
    }

    @Test
    fun notificationRowShowsTheSystemSettingAndOpensIt() {
        // The shadow lets the test choose what NotificationManager reports as the system
        // notification setting.
        val notifications = shadowOf(app.getSystemService(android.app.NotificationManager::class.java))
        // This is set before the tab is built, so the switch starts unchecked.
        notifications.setNotificationsEnabled(false)
        val (main, page) = personalTab()
        val switch = page.findViewById<CustomSwitch>(R.id.notification_message)
        assertFalse(switch.isChecked)

        // Tapping the unchecked switch shows a confirmation dialog.
        switch.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("将前往系统设置开启通知服务", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle() // the dialog delivers the click through its handler
        val settings = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS to app.packageName,
            settings.action to settings.getStringExtra(Settings.EXTRA_APP_PACKAGE))

        // Back from the settings with notifications on: the switch follows.
        notifications.setNotificationsEnabled(true)
        // Pausing and resuming the same controller keeps the fragment's view, so the switch
        // fetched earlier is the one that must now read the new setting.
        main.pause().resume()
        assertTrue(switch.isChecked)
    }

    @Test
    fun logoutDropsTheRegistrationClearsTheTokenAndShowsLogin() {
        val (_, page) = personalTab()
        // The test waits for a registration first, so the isEmpty() check at the end proves that
        // logout removed it.
        AppTestSupport.waitFor { server.registrations().isNotEmpty() }

        // Logout starts LoginActivity with exactly NEW_TASK | CLEAR_TASK (any extra flag fails the
        // equality check), empties the stored token and drops the server registration. Only the
        // registration is dropped asynchronously, so only it is waited for.
        page.findViewById<View>(R.id.exit).performClick()
        val login = shadowOf(app).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component?.className)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, login.flags)
        assertEquals("", SpUtils.getSp("sp_key_token"))
        AppTestSupport.waitFor { server.registrations().isEmpty() }
    }
}
