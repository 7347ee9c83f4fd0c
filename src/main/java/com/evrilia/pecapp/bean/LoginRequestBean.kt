package com.evrilia.pecapp.bean

/**
 * Body of the Login request; the password is AES-encrypted by LoginViewModel.
 */
class LoginRequestBean {
    /**
     * All three fields start null, and nothing here checks that they are set.
     */
    var client: String? = null
    var userName: String? = null
    var password: String? = null
}
