/*
 * Holds the login reply; LoginViewModel stores MessageStr as the token.
 */
package com.evrilia.pecapp.bean

class LoginResponseBean {
    var Success:Boolean? = false
    var MessageStr:String? = null
}
