/*
 * Carries a mini program id plus optional JSON arguments; the id is required.
 */
package com.evrilia.cetminiprogram.i

import org.json.JSONObject

class MiniProgramDataBean {

    var mpId: String? = null

    var arguments: JSONObject? = null

    fun checkIsRight(): Boolean {
        return mpId != null
    }

}
