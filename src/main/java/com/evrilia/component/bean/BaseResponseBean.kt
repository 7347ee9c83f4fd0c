package com.evrilia.component.bean

/**
 * Every answer of the monitoring server: code "0" is success, "1" a refused token.
 */
class BaseResponseBean<T> {
    /**
     * Kept as a string, not a number; stays null when no code was set.
     */
    var code: String? = null
    var msg: String? = null
    var data: T? = null
}
