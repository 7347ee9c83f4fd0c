/*
 * Holds mutable network settings: timeouts in seconds that default to 30, and a base URL that must
 * be assigned before it is read.
 */
package com.evrilia.bfm.net

class BaseNetWorkConfig {

    companion object {
        const val CONNECT_TIME_OUT: Long = 30//s
        const val READ_TIME_OUT: Long = 30//s
        const val WRITE_TIME_OUT: Long = 30//s
    }

    var connectTimeOut: Long = CONNECT_TIME_OUT

    var readTimeOut: Long = READ_TIME_OUT

    var writeTimeOut: Long = WRITE_TIME_OUT

    lateinit var baseUrl: String
}
