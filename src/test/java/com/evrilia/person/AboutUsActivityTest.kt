package com.evrilia.person

import android.content.Intent
import android.os.Environment
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.FileProvider
import com.evrilia.AppTestSupport
import com.evrilia.person.activity.AboutUsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.MonitorServer
import java.io.File

/**
 * The update check of the about screen against the server stand-in, which answers for the update
 * service's fixed address (https://www.pgyer.com) as AppTestSupport routes it.
 */
@RunWith(RobolectricTestRunner::class)
class AboutUsActivityTest {

    private lateinit var server: MonitorServer
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = AppTestSupport.startServer()
        // Set up before any activity is built, since the downloaded apk is later read from the
        // external storage Download directory.
        AppTestSupport.useExternalStorage()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun newerBuildShowsTheDotAndDownloadsThroughTheDialogToTheInstaller() {
        // The advertised 1.1.0 differs from the 1.0.0 the screen shows as its own version, so the
        // check reports an update.
        server.setUpdate("1.1.0", 2)
        val activity = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        AppTestSupport.waitFor { activity.findViewById<View>(R.id.update_version_dot).visibility == View.VISIBLE }
        assertEquals("1.1.0", activity.findViewById<TextView>(R.id.update_version).text.toString())
        assertEquals("e电管家  1.0.0", activity.findViewById<TextView>(R.id.version_text).text.toString())

        activity.findViewById<View>(R.id.update_layout).performClick()
        AppTestSupport.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("发现新版本 1.1.0", dialog.findViewById<TextView>(R.id.title).text.toString())
        // Confirming replaces the first dialog with the download dialog, so the latest dialog is
        // read again.
        dialog.findViewById<View>(R.id.confirm).performClick()
        val download = ShadowDialog.getLatestDialog()
        AppTestSupport.waitFor { download.findViewById<View>(R.id.install_text).visibility == View.VISIBLE }
        // The install text shows only once the download ends, and the bar must read 100 at that
        // point.
        assertEquals(100, download.findViewById<ProgressBar>(R.id.progress).progress)

        val apk = File(File(Environment.getExternalStorageDirectory(), "Download"), "com.evrilia.pecapp.apk")
        // "PK" is the zip signature that an apk file starts with, so the file holds the package
        // the server sent.
        assertEquals("PK", apk.readBytes().copyOf(2).toString(Charsets.ISO_8859_1)) // the server's package
        val install = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        // The install intent must carry a content URI from the app's FileProvider authority, not a
        // file path.
        assertEquals(FileProvider.getUriForFile(app, "com.evrilia.pecapp.fileprovider", apk), install.data)
    }

    @Test
    fun sameBuildAndFailingServiceGiveTheirToasts() {
        // The answer matches the app's own 1.0.0, so the tap only toasts and the dot stays gone.
        server.setUpdate("1.0.0", 1)
        val activity = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.update_layout).performClick()
        AppTestSupport.waitFor { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.nothing_download) }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.update_version_dot).visibility)

        // The server now answers the update check with HTTP status 500.
        server.failUpdate(500)
        activity.findViewById<View>(R.id.update_layout).performClick()
        AppTestSupport.waitFor { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.download_failed) }
        // No dialog was shown at any step of this test, since neither answer offers an update.
        assertNull(ShadowDialog.getLatestDialog())
    }
}
