/*
 * Holds a permission entry's id, name, enabled flag and child entries.
 */
package com.evrilia.component.bean

class AuthFunctionBean {
    var funcId : Int? = null
    val enable: Boolean = false
    var funcName :String? = null
    val children: List<AuthFunctionBean>? = null
}
