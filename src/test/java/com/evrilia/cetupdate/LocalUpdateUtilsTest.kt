/*
 * Tests LocalUpdateUtils against three states of the server address kept in the "ip_address_name"
 * preferences. With no address, with a port nothing listens on, and with a local HttpServer
 * serving AppUpdate.json, the test checks the (isLatest, isFailed) pair from startUpdate and the
 * bean from checkUpdate. It also checks that an installed versionCode equal to the server's gives
 * no update. Network answers arrive on other threads, so the test polls with
 * AppTestSupport.waitFor.
 */
package com.evrilia.cetupdate

import android.app.Activity
import android.content.Context
import com.evrilia.AppTestSupport
import com.evrilia.cetupdate.bean.CETUpdateBean
import com.evrilia.cetupdate.utils.LocalUpdateUtils
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class LocalUpdateUtilsTest {

    @Test
    fun localUpdateComparesTheServerBuildWithTheInstalledOne() {
        val app = RuntimeEnvironment.getApplication()
        // Both string arguments are left empty here.
        CETUpdateApplication.init(app, "", "")
        // no stored server address: (isLatest, isFailed) reports a failure, not the latest build
        var result: Pair<Boolean, Boolean>? = null
        // The result is asserted right after this call, so with no stored address the callback
        // must have run before startUpdate returns.
        LocalUpdateUtils.startUpdate(Robolectric.buildActivity(Activity::class.java).setup().get()) { a, b -> result = a to b }
        assertEquals(false to true, result)

        // a server that cannot be reached: the check answers (no update), the update reports a failure
        val closed = ServerSocket(0).use { it.localPort }
        app.getSharedPreferences("ip_address_name", Context.MODE_PRIVATE).edit()
            .putString("ip_address_key", """{"ip":"http://127.0.0.1","port":"$closed"}""").commit()
        var answered = false
        LocalUpdateUtils.checkUpdate { answered = true }
        result = null
        LocalUpdateUtils.startUpdate(Robolectric.buildActivity(Activity::class.java).setup().get()) { a, b -> result = a to b }
        // Both callbacks are asynchronous here, so the test waits until each has answered before
        // asserting.
        AppTestSupport.waitFor { answered && result != null }
        assertEquals(false to true, result)

        // Port 0 asks the system for a free port; the backlog 0 keeps the default.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/downloads/AppUpdate.json") { exchange ->
            val body = """{"versionCode":2,"apkName":"pec.apk","releaseNote":["修复问题"]}""".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            val ip = """{"ip":"http://127.0.0.1","port":"${server.address.port}"}"""
            app.getSharedPreferences("ip_address_name", Context.MODE_PRIVATE).edit().putString("ip_address_key", ip).commit()
            val newer = checkUpdate()
            assertEquals(true, newer?.buildHaveNewVersion)
            assertEquals("http://127.0.0.1:${server.address.port}/downloads/pec.apk", newer?.downloadURL)
            // Each release note is followed by a newline, so the single note "修复问题" becomes
            // "修复问题\n".
            assertEquals("修复问题\n", newer?.buildUpdateDescription)
            // the installed build is the server's: no update
            shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionCode = 2
            assertNull(checkUpdate())
        } finally {
            // Stopping with a delay of 0 does not wait for open exchanges.
            server.stop(0)
        }
    }

    /**
     * Turns the asynchronous check into a plain return value by waiting for the callback to set
     * done.
     */
    private fun checkUpdate(): CETUpdateBean? {
        var done = false
        var bean: CETUpdateBean? = null
        LocalUpdateUtils.checkUpdate { bean = it; done = true }
        AppTestSupport.waitFor { done }
        return bean
    }
}
