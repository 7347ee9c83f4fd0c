package com.evrilia.component.bean

/**
 * The logged-in user, stored with Gson under sp_user_key.
 */
class User {
    /**
     * Both fields stay null until set; nothing here checks that they hold a value.
     */
    var name: String? = null
    var password: String? = null
}
