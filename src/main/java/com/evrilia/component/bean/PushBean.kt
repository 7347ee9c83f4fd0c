/*
 * Carries a user id, a registration id and a list of tags.
 */
package com.evrilia.component.bean

import java.util.ArrayList

class PushBean {
    var userId: String? = null
    var regId: String? = null
    var tags:ArrayList<String>? = null
}
