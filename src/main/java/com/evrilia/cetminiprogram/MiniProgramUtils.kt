/*
 * Hands out one shared UNIMiniProgramImplements as the MiniProgramDelegate, logging its class name
 * on every access, while each read of miniProgramDataBuilder creates a fresh
 * MiniProgramDataBeanBuilder.
 */
package com.evrilia.cetminiprogram

import com.evrilia.cetminiprogram.i.MiniProgramDataBeanBuilder
import com.evrilia.cetminiprogram.i.MiniProgramDelegate
import com.evrilia.cetminiprogram.log.MiniProgramLogUtils
import com.evrilia.cetminiprogram.uni.implements_.UNIMiniProgramImplements

object MiniProgramUtils {
    private val miniProgramDelegate = UNIMiniProgramImplements()

    val instance: MiniProgramDelegate
        get() {
            MiniProgramLogUtils.d("getInstance is " + miniProgramDelegate.javaClass.simpleName)
            return miniProgramDelegate
        }

    val miniProgramDataBuilder: MiniProgramDataBeanBuilder
        get() = MiniProgramDataBeanBuilder()
}
