/*
 * Provides shared request constants and one helper that sends a JSON body over HttpURLConnection
 * and hands back the raw response text. handleNetRequest does all its I/O on a new background
 * thread. The callback therefore also runs on that thread, with the response text on success or
 * null when the request throws. Callers that touch UI state must switch threads themselves.
 */
package com.evrilia.cetminiprogram.net

import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL

object HttpUtils {

    const val GET_REQUEST: String = "GET"
    const val POST_REQUEST: String = "POST"

    const val TEST_ENV: Int = 0x00
    const val RELEASE_ENV: Int = 0x01

    const val BASE_URL: String = "http://mobile-s1.vendor.example"
    const val CHECK_URL: String = "$BASE_URL/publish/mp/api/mobile/check"

    const val SUCCESS_CODE: Int = 0

    /**
     * The request is sent asynchronously, so this returns before the callback runs.
     */
    fun handleNetRequest(
        requestUrl: String,
        requestMethod: String,
        body: String,
        block: (String?) -> Unit
    ) {
        Thread {
            val url = URL(requestUrl)
            val connection = (url.openConnection()) as HttpURLConnection
            try {
                connection.requestMethod =  requestMethod
                // Each of the connect and read phases may take up to 10 seconds before an
                // exception sends the call to the null-response path.
                connection.connectTimeout = 10000
                connection.readTimeout = 10000
                connection.setRequestProperty("Content-Type", "application/json")
                // The body is always written, whatever requestMethod is.
                val out = OutputStreamWriter(connection.outputStream, "UTF-8")
                out.write(body)
                out.flush()
                val inputStream = connection.inputStream
                val reader = BufferedReader(InputStreamReader(inputStream, "UTF-8"))
                var line: String?
                val buffer = StringBuffer()
                // Each line is appended with a CRLF after it, so a reply of "a\nb" reaches the
                // callback as "a\r\nb\r\n".
                while (reader.readLine().also { line = it } != null) {
                    buffer.append(line)
                    buffer.append("\r\n")
                }
                reader.close()
                block(buffer.toString())
            } catch (e: Exception) {
                e.printStackTrace()
                // a failed request is reported to the caller as a null response
                block(null)
            } finally {
                // This runs on success and on failure, so the connection is released either way.
                connection.disconnect()
            }
        }.start()
    }

}
