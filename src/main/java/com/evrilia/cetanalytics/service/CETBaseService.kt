/*
 * Open subclass of JPush's JCommonService that adds no behaviour of its own.
 */
package com.evrilia.cetanalytics.service

import cn.jpush.android.service.JCommonService

open class CETBaseService() : JCommonService() {
}
