/*
 * Carries an update reply: a status code and optional update data.
 */
package com.evrilia.cetupdate.bean

/**
 * 更新服务返回的外层数据：code为0表示成功，data为更新信息
 */
class PgyResponseBean {
    var code: Int = -1

    var data: CETUpdateBean? = null
}
