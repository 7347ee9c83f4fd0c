/*
 * Walks the whole app from splash to every main tab. Each screen opened is built from the intent
 * the previous one started, and each is drawn to a numbered PNG. next() fails fast with the
 * component actually opened if the app goes somewhere unexpected. shoot() idles the main looper
 * first, so queued layout and callbacks have run before the decor view is drawn.
 */
package com.evrilia.pecapp

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.evrilia.AppTestSupport
import com.evrilia.pecapp.activity.LoginActivity
import com.evrilia.pecapp.activity.MainActivity
import com.evrilia.pecapp.activity.SplashActivity
import com.google.android.material.tabs.TabLayout
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import server.MonitorServer
import java.io.File
import java.time.Duration

/**
 * The README's start command (`mvn -B test -Dtest=StartTheProgram`; the normal test run leaves it
 * out): starts the server stand-in on a free loopback port, starts SplashActivity through the
 * manifest's PecApplication, follows each screen the app opens, sets the server address through the
 * login screen's own address dialog, logs in, visits each tab, and writes a PNG of each screen under
 * target/screens, printing their names.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTheProgram {
    /**
     * The directory is created when the instance is built. count numbers the files in the order
     * they are taken, starting at 01.
     */
    private val dir = File("target/screens").apply { mkdirs() }
    private var count = 0

    private fun shoot(activity: Activity, name: String) {
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.window.decorView
        // The bitmap takes the decor view's laid-out size, so the screen must have been laid out
        // by setup first.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        root.draw(canvas)
        // A dialog has its own window outside the activity's decor view, so a showing dialog is
        // drawn on top, centered. For example, a 320 px wide screen and a 280 px wide dialog shift
        // the canvas right by 20 px.
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let {
            val dialog = it.window!!.decorView
            canvas.translate((root.width - dialog.width) / 2f, (root.height - dialog.height) / 2f)
            dialog.draw(canvas)
        }
        // The file name pairs a two-digit order with the step name, as in "01-splash.png".
        val file = File(dir, "%02d-%s.png".format(++count, name))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: ${file.path}")
    }

    /**
     * The activity is built from the very intent the app started, so its extras carry over. check
     * throws IllegalStateException, naming the component, when the app opened some other screen.
     */
    private fun <T : Activity> next(clazz: Class<T>): T {
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        check(intent.component!!.className == clazz.name) { "the app opened ${intent.component}" }
        return Robolectric.buildActivity(clazz, intent).setup().get()
    }

    @Test
    fun start() {
        val server = MonitorServer.start(0)
        // This is done before the splash starts, so update-service calls from the screens reach
        // this server.
        AppTestSupport.routeUpdateService(server)
        // The finally block stops the server even when a check or a wait fails partway.
        try {
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            shoot(splash, "splash")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

            val login = next(LoginActivity::class.java)
            shoot(login, "login-address-dialog")
            // The latest dialog is the address dialog that the login screen opened by itself.
            val dialog = ShadowDialog.getLatestDialog()
            dialog.findViewById<EditText>(R.id.ip).setText("127.0.0.1")
            dialog.findViewById<EditText>(R.id.port).setText(server.port().toString())
            dialog.findViewById<TextView>(R.id.confirm).performClick()
            // Consent is given before the fields are filled, since login is refused without it.
            login.findViewById<View>(R.id.choose_view).performClick()
            val fields = ArrayList<EditText>()
            fun walk(v: View) {
                if (v is EditText) fields.add(v)
                if (v is android.view.ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) }
            }
            walk(login.window.decorView)
            fields[0].setText("admin")
            fields[1].setText("admin123")
            shoot(login, "login")
            login.findViewById<TextView>(R.id.login).performClick()
            AppTestSupport.waitFor { login.isFinishing }

            val main = next(MainActivity::class.java)
            val tab = main.binding.tab
            AppTestSupport.waitFor { tab.tabCount > 0 }
            for (i in 0 until tab.tabCount) {
                tab.getTabAt(i)!!.select()
                // The real sleep gives background network threads time to answer. Idling the
                // looper for 2 seconds then runs the main-thread work their results posted.
                Thread.sleep(1500)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
                shoot(main, "main-tab-${i + 1}")
            }
        } finally {
            server.stop()
        }
    }
}
