package com.evrilia.mobilegraphview

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import com.evrilia.AppTestSupport
import com.evrilia.component.utils.SpUtils
import com.evrilia.mobilegraphview.activity.PecWebActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.MonitorServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PecWebActivityTest {

    /**
     * Nullable because only the first test starts a server; tearDown stops it only when one was
     * set.
     */
    private var server: MonitorServer? = null

    @After
    fun tearDown() {
        server?.stop()
    }

    @Test
    fun graphPageLoadsFullScreenAndTheTitleBarComesBackOnATap() {
        // The also block stores the server in the field before any assertion runs, so @After still
        // stops it if the test fails midway.
        val server = AppTestSupport.startServer().also { server = it }
        AppTestSupport.login(server)
        // The token is read after login and put into the URL unchanged; the activity must load
        // exactly this string, so any rewriting of the URL would fail the check below.
        val token = SpUtils.getSp("sp_key_token")
        // the URL a file row of the graph tree builds for 配电室\1#配电.drw
        val url = server.baseUrl() + "webclient/?path=配电室/1%23配电&&packed=&&userName=admin&&userId=&&token=" +
            token + "&&webViewToken="
        val intent = Intent(RuntimeEnvironment.getApplication(), PecWebActivity::class.java)
            .putExtra("url_string", url).putExtra("title_string", "1#配电")
        val activity = Robolectric.buildActivity(PecWebActivity::class.java, intent).setup().get()

        // The shadow records the last URL handed to loadUrl, so this proves the extra was passed
        // through as is.
        assertEquals(url, shadowOf(activity.binding.webView.view as WebView).lastLoadedUrl)
        assertEquals("1#配电", activity.binding.title.text.toString())
        assertEquals(View.VISIBLE, activity.binding.titleBar.visibility)
        // The main looper is paused under Robolectric; advancing it by 3 seconds runs the delayed
        // hide of the title bar, which was still visible just above.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(View.GONE, activity.binding.titleBar.visibility)

        // a long press leaves it hidden; a short tap on the page shows it again
        touch(activity, MotionEvent.ACTION_DOWN)
        // The 400 ms pause between down and up is what the activity must treat as a long press,
        // which leaves the bar hidden. The next pair is sent with no pause and counts as a tap.
        Thread.sleep(400)
        touch(activity, MotionEvent.ACTION_UP)
        assertEquals(View.GONE, activity.binding.titleBar.visibility)
        touch(activity, MotionEvent.ACTION_DOWN)
        touch(activity, MotionEvent.ACTION_UP)
        assertEquals(View.VISIBLE, activity.binding.titleBar.visibility)

        activity.binding.imgBack.performClick()
        assertTrue(activity.isFinishing)
    }

    /**
     * Each event is sent to the activity's dispatchTouchEvent, so the activity sees it before any
     * view. Down time and event time are both now, at point (100, 300) on the page.
     */
    private fun touch(activity: PecWebActivity, action: Int) {
        val now = SystemClock.uptimeMillis()
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 100f, 300f, 0))
    }

    /**
     * No url_string extra is set, so setup alone must raise the null_url toast and finish the
     * activity.
     */
    @Test
    fun noUrlShowsTheToastAndCloses() {
        val intent = Intent(RuntimeEnvironment.getApplication(), PecWebActivity::class.java)
        val activity = Robolectric.buildActivity(PecWebActivity::class.java, intent).setup().get()
        assertEquals(activity.getString(R.string.null_url), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }
}
