package com.evrilia

import android.os.Environment
import android.os.Looper
import androidx.core.content.FileProvider
import com.evrilia.cetuiplugin.utils.IpAddressViewSpEngine
import com.evrilia.component.ComponentApplication
import com.evrilia.component.bean.User
import com.evrilia.component.utils.EncryptUtils
import com.evrilia.component.utils.SpUtils
import com.evrilia.pecapp.PecApplication
import com.google.gson.Gson
import com.google.gson.JsonObject
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import server.MonitorServer
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import java.net.URLStreamHandler

/**
 * Shared by the job tests: starts the monitoring server stand-in, points the app at it through the
 * app's own address setting, and logs a user in.
 */
object AppTestSupport {

    /**
     * Starts the server stand-in on a free loopback port and stores "http://127.0.0.1" and its port
     * as the login screen's address dialog does, then rebuilds Retrofit from it.
     */
    fun startServer(): MonitorServer {
        val server = MonitorServer.start(0)
        val app = RuntimeEnvironment.getApplication()
        IpAddressViewSpEngine.putIpAndPortIntoSp(app, MonitorServer.HOST, server.port().toString())
        ComponentApplication.reLoadRetrofit()
        routeUpdateService(server)
        return server
    }

    private const val UPDATE_SERVICE = "test.update.service"

    /**
     * Points the update service's fixed address (https://www.pgyer.com) at the stand-in, which
     * answers it too. The handler factory can be set only once per JVM: the handler reads the address
     * from a system property; other https URLs go to the JDK's own handler. Android's
     * HttpURLConnection writes a POST body without doOutput, the JDK's only with it: the routed
     * connection allows output as the device's does.
     */
    fun routeUpdateService(server: MonitorServer) {
        System.setProperty(UPDATE_SERVICE, server.baseUrl().trimEnd('/'))
        val jdkHttps = URL("https://www.pgyer.com/")
        try {
            URL.setURLStreamHandlerFactory { protocol ->
                if (protocol != "https") null else object : URLStreamHandler() {
                    override fun openConnection(u: URL): URLConnection {
                        val target = System.getProperty(UPDATE_SERVICE)
                        return if (u.host == "www.pgyer.com" && target != null) URL(target + u.file).openConnection().apply { doOutput = true }
                        else URL(jdkHttps, u.toString()).openConnection()
                    }
                }
            }
        } catch (alreadySet: Error) {
        }
    }

    /**
     * Gives the privacy consent, logs in against the server with the password encrypted as
     * LoginViewModel does, and stores the token and the user where the app keeps them.
     */
    fun login(server: MonitorServer, user: String = "admin", password: String = "admin123") {
        // Consent as the login screen's box gives it: push and analytics start.
        SpUtils.putInSpBoolean("is_accept_privacy", true)
        PecApplication.initJPush(RuntimeEnvironment.getApplication())
        val body = Gson().toJson(mapOf("client" to "app", "userName" to user,
            "password" to EncryptUtils.encryptAES(password, EncryptUtils.KEY, EncryptUtils.vector)))
        val conn = URL(server.baseUrl() + "appApi/appService/Login").openConnection() as HttpURLConnection
        conn.requestMethod = "POST"
        conn.doOutput = true
        conn.setRequestProperty("Content-Type", "application/json")
        conn.outputStream.use { it.write(body.toByteArray()) }
        val answer = Gson().fromJson(conn.inputStream.reader().readText(), JsonObject::class.java)
        val token = answer.getAsJsonObject("data").get("MessageStr").asString
        SpUtils.putInSpImmediately("sp_key_token", token)
        SpUtils.putInSpImmediately("sp_user_name", user)
        ComponentApplication.updateUser(User().apply { name = user; this.password = password })
    }

    /**
     * Runs the main looper until the condition holds: the app's requests run on background
     * threads and post their results to the main thread.
     */
    fun waitFor(timeoutMs: Long = 10000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            if (System.currentTimeMillis() > end) throw AssertionError("condition not met in $timeoutMs ms")
            Thread.sleep(20)
        }
    }

    /**
     * Mounts external storage, where downloads go. Robolectric gives each test a new external
     * directory but keeps statics, so FileProvider's roots cached by an earlier test are dropped.
     */
    fun useExternalStorage() {
        ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().path)
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }
}
