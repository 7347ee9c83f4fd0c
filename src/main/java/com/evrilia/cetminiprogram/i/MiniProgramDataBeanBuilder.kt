/*
 * Fills one MiniProgramDataBean through chained setters; build() refuses a bean without an mpId.
 */
package com.evrilia.cetminiprogram.i

import org.json.JSONObject

class MiniProgramDataBeanBuilder {

    private var builderBean = MiniProgramDataBean()

    fun mpId(mpId: String): MiniProgramDataBeanBuilder {
        builderBean.mpId = mpId
        return this
    }

    fun data(arguments: JSONObject): MiniProgramDataBeanBuilder {
        builderBean.arguments = arguments
        return this
    }

    fun build(): MiniProgramDataBean {
        // Throws instead of returning, so every built bean has a non-null mpId.
        if (!builderBean.checkIsRight()) throw RuntimeException("mpId can not be null")
        return builderBean
    }

}
