package com.evrilia.person

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.evrilia.AppTestSupport
import com.evrilia.cetanalytics.activity.CETReportActivity
import com.evrilia.cetanalytics.analytics.CETAnalytics
import com.evrilia.cetuiplugin.view.CETShareView
import com.evrilia.person.activity.ShareCodeActivity
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import cn.jiguang.analytics.android.api.CalculateEvent
import cn.jiguang.analytics.android.api.JAnalyticsInterface
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import server.MonitorServer

@RunWith(RobolectricTestRunner::class)
class PersonalPagesTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun shareCodeShowsTheQrBuiltFromTheServersShareInfo() {
        val server = AppTestSupport.startServer()
        try {
            val activity = Robolectric.buildActivity(ShareCodeActivity::class.java).setup().get()
            val qrImg = activity.findViewById<View>(com.evrilia.cetuiplugin.R.id.qr_img)
            val shareView = qrImg.parent.parent as CETShareView
            AppTestSupport.waitFor { shareView.qrCode != null }
            val qr = shareView.qrCode!!
            val pixels = IntArray(qr.width * qr.height).also { qr.getPixels(it, 0, qr.width, 0, 0, qr.width, qr.height) }
            val text = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(qr.width, qr.height, pixels)))).text
            assertEquals("${server.baseUrl()}downloads/pec-1.1.0.apk?appName=${app.getString(R.string.app_name)}" +
                    "&ip=${MonitorServer.HOST}&port=${server.port()}", text)
            assertEquals(View.VISIBLE, activity.findViewById<View>(com.evrilia.cetuiplugin.R.id.android_icon).visibility)
        } finally {
            server.stop()
        }
    }

    @Test
    fun feedbackNeedsAQuestionThenSendsItAndCloses() {
        CETAnalytics.init(app)
        JAnalyticsInterface.events.clear()
        val intent = Intent(app, CETReportActivity::class.java).putExtra("theme_color", app.getColor(R.color.common_bg_blue))
        val activity = Robolectric.buildActivity(CETReportActivity::class.java, intent).setup().get()
        activity.findViewById<View>(R.id.confirm_button).performClick()
        assertEquals(app.getString(R.string.null_question), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)

        activity.findViewById<EditText>(R.id.question_text).setText("报表打不开")
        activity.findViewById<EditText>(R.id.connect_text).setText("13800000000")
        activity.findViewById<View>(R.id.confirm_button).performClick()
        val event = JAnalyticsInterface.events.last() as CalculateEvent
        assertEquals("user_feedback" to mapOf("13800000000" to "报表打不开"), event.eventId to event.keyValues)
        assertEquals(app.getString(R.string.report_success), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }
}
