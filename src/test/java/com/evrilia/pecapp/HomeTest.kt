package com.evrilia.pecapp

import android.view.KeyEvent
import android.widget.ImageView
import android.widget.TextView
import com.evrilia.AppTestSupport
import com.evrilia.cetuiplugin.utils.IpAddressViewSpEngine
import com.evrilia.component.ComponentApplication
import com.evrilia.pecapp.activity.MainActivity
import com.google.android.material.tabs.TabLayout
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
import org.robolectric.shadows.ShadowToast
import server.MonitorServer

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private val server = AppTestSupport.startServer()
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun stop() = server.stop()

    /**
     * Logs in first so the main screen starts with a stored token for that user, then builds it
     * through the full lifecycle.
     */
    private fun open(user: String, password: String): MainActivity {
        AppTestSupport.login(server, user, password)
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /**
     * The tabs use custom views, so labels, icons and colors are read from those views, not from
     * the Tab objects.
     */
    private fun tabs(main: MainActivity) = main.binding.tab.let { tab ->
        (0 until tab.tabCount).map { tab.getTabAt(it)!!.customView!! }
    }

    /**
     * A full key press needs both down and up; sending only one may not count as Back.
     */
    private fun back(main: MainActivity) {
        main.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        main.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
    }

    /**
     * createdFromResId tells which drawable resource was set on the icon, so the selected and
     * unselected looks can be told apart.
     */
    private fun icon(tab: android.view.View) = shadowOf(tab.findViewById<ImageView>(R.id.img).drawable).createdFromResId
    private fun color(tab: android.view.View) = tab.findViewById<TextView>(R.id.text).currentTextColor

    @Test
    fun tabsFollowTheAuthorityListAndSwapTheirLook() {
        val main = open("admin", "admin123")
        AppTestSupport.waitFor { main.binding.tab.tabCount > 0 }
        val views = tabs(main)
        assertEquals(listOf("事件报警", "实时监控", "报表统计", "历史曲线", "个人中心"),
            views.map { it.findViewById<TextView>(R.id.text).text.toString() })
        assertEquals(R.drawable.first_bg_select, icon(views[0]))
        assertEquals(app.getColor(R.color.text_color_black), color(views[0]))
        assertEquals(R.drawable.mine_un_select, icon(views[4]))
        assertEquals(app.getColor(R.color.un_select_color), color(views[4]))

        // Selecting tab 4 must swap both tabs: tab 4 takes its selected icon, and tab 0 takes back
        // its unselected icon and color.
        main.binding.tab.getTabAt(4)!!.select()
        assertEquals(R.drawable.mine_select, icon(views[4]))
        assertEquals(R.drawable.first_bg_un_select, icon(views[0]))
        assertEquals(app.getColor(R.color.un_select_color), color(views[0]))

        // Registration for push: the registration id with a tag per node the user holds.
        AppTestSupport.waitFor { server.registrations().isNotEmpty() }
        // The map must hold a single registration entry whose value is one tag for each node the
        // admin holds, here two.
        assertEquals(listOf("269615104_1", "269615104_2"), server.registrations().values.single())

        // Back once toasts; a second Back within a second leaves.
        back(main)
        assertEquals(app.getString(R.string.click_again), ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        back(main)
        assertTrue(main.isFinishing)
    }

    @Test
    fun aUserGrantedLessSeesOnlyThoseTabs() {
        // The operator's authority list grants only three of the five tabs, and the order stays
        // that of the full list.
        val main = open("operator", "op123456")
        AppTestSupport.waitFor { main.binding.tab.tabCount > 0 }
        assertEquals(listOf("事件报警", "实时监控", "个人中心"),
            tabs(main).map { it.findViewById<TextView>(R.id.text).text.toString() })
    }

    @Test
    fun tabsGrantedWithoutAnyOfTheirPagesStillOpen() {
        val main = open("viewer", "view1234")
        AppTestSupport.waitFor { main.binding.tab.tabCount > 0 }
        assertEquals(listOf("事件报警", "报表统计", "历史曲线", "个人中心"),
            tabs(main).map { it.findViewById<TextView>(R.id.text).text.toString() })
        // Tabs 0 to 2 are the ones granted without any of their pages. Each tab's fragment, tagged
        // "f" plus its index, must still resume, and the activity must not finish.
        for (i in 0..2) {
            main.binding.tab.getTabAt(i)!!.select()
            AppTestSupport.waitFor { main.supportFragmentManager.findFragmentByTag("f$i")?.isResumed == true }
        }
        assertFalse(main.isFinishing)
    }

    /** Points the app's address setting at a port and rebuilds Retrofit, as the address dialog does. */
    private fun address(port: Int) {
        IpAddressViewSpEngine.putIpAndPortIntoSp(app, MonitorServer.HOST, port.toString())
        ComponentApplication.reLoadRetrofit()
    }

    @Test
    fun aFailedLoadOffersRefresh() {
        AppTestSupport.login(server)
        // Starting on port 0 and stopping at once leaves a port that nothing listens on, so the
        // first load fails at once.
        val gone = MonitorServer.start(0)
        gone.stop()
        address(gone.port())
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fresh = main.findViewById<TextView>(R.id.fresh_text)
        AppTestSupport.waitFor { fresh.visibility == android.view.View.VISIBLE }
        assertEquals("首页加载失败，请检查网络设置", main.findViewById<TextView>(R.id.prepare_text).text.toString())

        // The address is put back on the live server before the tap, so the refresh load succeeds
        // and all five admin tabs appear.
        address(server.port())
        fresh.performClick()
        AppTestSupport.waitFor { main.binding.tab.tabCount == 5 }
        assertFalse(fresh.visibility == android.view.View.VISIBLE)
    }
}
