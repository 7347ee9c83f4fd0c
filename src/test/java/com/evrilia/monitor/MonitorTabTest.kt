package com.evrilia.monitor

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.evrilia.AppTestSupport
import com.evrilia.component.ComponentApplication
import com.evrilia.component.bean.User
import com.evrilia.component.utils.SpUtils
import com.evrilia.mobilegraphview.activity.PecWebActivity
import com.evrilia.mobilegraphview.fragment.PecViewWebFragment
import com.evrilia.mobilegraphview.fragment.PecViewWebSliceFragment
import com.evrilia.monitor.fragment.MonitorFragment
import com.evrilia.pecapp.activity.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.URI
import java.net.URL
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MonitorTabTest {
    private val server = AppTestSupport.startServer()

    @After
    fun stop() = server.stop()

    /**
     * Counts only requests to the graph list path. The tests use it to prove one fetch on opening
     * and one more for each refresh.
     */
    private fun graphRequests() = server.requests().count { it.path.contains("MobileWebView/api/graph/user/graphs") }

    /**
     * Only resumed slices count, so pages that the fragment manager holds but has not resumed are
     * ignored.
     */
    private fun slices(web: PecViewWebFragment) =
        web.childFragmentManager.fragments.filterIsInstance<PecViewWebSliceFragment>().filter { it.isResumed }

    /**
     * Returns null while no resumed slice shows that directory yet, so callers wrap it in waitFor
     * instead of asserting at once.
     */
    private fun page(web: PecViewWebFragment, dir: String) =
        slices(web).singleOrNull { it.binding.tvDir.text.toString() == dir }

    /**
     * Reads only the rows attached as RecyclerView children, which are the rows laid out on
     * screen, not the adapter's whole list.
     */
    private fun rows(slice: PecViewWebSliceFragment) = slice.binding.recycle.let { rv ->
        (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.title).text.toString() }
    }

    /**
     * Tabs are built after an asynchronous load, so it waits for them before selecting index 1,
     * the monitor tab. The single() calls throw unless exactly one MonitorFragment holds exactly
     * one child, the PecViewWebFragment.
     */
    private fun openMonitorTab(): Pair<MainActivity, PecViewWebFragment> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppTestSupport.waitFor { main.binding.tab.tabCount > 0 }
        main.binding.tab.getTabAt(1)!!.select()
        val monitor = main.supportFragmentManager.fragments.filterIsInstance<MonitorFragment>().single()
        return main to monitor.childFragmentManager.fragments.single() as PecViewWebFragment
    }

    @Test
    fun graphTreeByDirectorySearchOpenAndRefresh() {
        AppTestSupport.login(server)
        val (main, web) = openMonitorTab()
        // Three pages: the loose-file page "默认目录" and the two directories "配电室" and "空调系统".
        AppTestSupport.waitFor { web.binding.viewPager.adapter?.count == 3 }
        assertEquals(1, graphRequests())
        assertEquals(View.GONE, web.binding.emptyFlag.visibility)
        // the one-time hint goes on a tap
        assertEquals(View.VISIBLE, web.binding.firstShow.visibility)
        web.binding.firstShow.performClick()
        assertEquals(View.GONE, web.binding.firstShow.visibility)

        // loose files first, then one page per directory, files after sub-directories
        AppTestSupport.waitFor { page(web, "配电室")?.let { rows(it).size == 3 } == true }
        assertEquals(0, web.binding.viewPager.currentItem)
        assertEquals(listOf("总览", "配电系统图"), rows(page(web, "默认目录")!!))
        val distribution = page(web, "配电室")!!
        assertEquals(listOf("一次图", "1#配电", "2#配电"), rows(distribution))
        // Switching to page 2 lets its slice resume so its rows can be read. The pager is then put
        // back on page 1 and the looper is idled so the swap settles before the search.
        web.binding.viewPager.currentItem = 2
        AppTestSupport.waitFor { page(web, "空调系统")?.let { rows(it).size == 2 } == true }
        assertEquals(listOf("冷站", "空调#1&2"), rows(page(web, "空调系统")!!))
        web.binding.viewPager.currentItem = 1
        shadowOf(Looper.getMainLooper()).idle()

        // search narrows the page to the match under its expanded directory
        distribution.binding.edit.setText("主接线")
        // Only the match "主接线" is left, shown under its directory row "一次图", which is expanded to
        // hold it.
        AppTestSupport.waitFor { rows(distribution) == listOf("一次图", "主接线") }

        // a file opens the graph page of the server for this user and token
        distribution.binding.recycle.getChildAt(1).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(PecWebActivity::class.java.name, intent.component?.className)
        assertEquals("主接线", intent.getStringExtra("title_string"))
        val url = intent.getStringExtra("url_string")!!
        // The app separates query parameters with "&&"; turning them into "&" lets Uri split them.
        // The path joins nested directories with "/", as in "配电室/一次图/主接线".
        val query = Uri.parse(url.replace("&&", "&"))
        assertTrue(url.startsWith(server.baseUrl() + "webclient/?path="))
        assertEquals("配电室/一次图/主接线", query.getQueryParameter("path"))
        assertEquals("admin", query.getQueryParameter("userName"))
        assertEquals(SpUtils.getSp("sp_key_token"), query.getQueryParameter("token"))
        // The started intent is copied into a fresh one so the graph activity is built with the
        // same extras.
        val page = Robolectric.buildActivity(PecWebActivity::class.java, Intent(intent)).setup().get()
        assertEquals(url, shadowOf(page.binding.webView.view as WebView).lastLoadedUrl)
        // toASCIIString percent-encodes the Chinese path so java.net.URL can fetch the page. The
        // server's page must echo both the path and the user back.
        val html = URL(URI(url).toASCIIString()).readText()
        assertTrue(html, html.contains("图形: 配电室/一次图/主接线 用户: admin"))

        // pull to refresh asks the server again and clears the search
        distribution.binding.fresh.autoRefresh()
        // One second on the looper lets the refresh animation start its request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        AppTestSupport.waitFor { graphRequests() == 2 }
        AppTestSupport.waitFor { page(web, "配电室")?.let { rows(it).size == 3 } == true }
        // After the refresh the search is cleared, so the page holds three rows again, while the
        // pager stays on the page the user was on.
        assertEquals(1, web.binding.viewPager.currentItem)
    }

    @Test
    fun aRefusedListLeavesTheEmptyPageWhosePullAsksAgain() {
        AppTestSupport.login(server)
        // the password the app holds no longer matches the server's
        ComponentApplication.updateUser(User().apply { name = "admin"; password = "old-password" })
        val (_, web) = openMonitorTab()
        AppTestSupport.waitFor { graphRequests() == 1 }
        assertEquals(View.VISIBLE, web.binding.emptyFlag.visibility)
        assertEquals(View.GONE, web.binding.viewPager.visibility)

        ComponentApplication.updateUser(User().apply { name = "admin"; password = "admin123" })
        // This pull comes from the fragment's own refresh layout, the only one that can be pulled
        // while the pager is hidden.
        web.binding.fresh.autoRefresh()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        AppTestSupport.waitFor { web.binding.viewPager.adapter?.count == 3 }
        assertEquals(2, graphRequests())
        assertEquals(View.GONE, web.binding.emptyFlag.visibility)
    }
}
