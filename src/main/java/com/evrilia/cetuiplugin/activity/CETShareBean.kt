/*
 * Serializable holder passed as an intent extra to CETShareActivity, and every field is optional.
 */
package com.evrilia.cetuiplugin.activity

import java.io.Serializable

class CETShareBean : Serializable{

    /**
     * 分享二维码图片的下载地址
     */
    var qrPath:String? = null

    /**
     * 分享二维码图片中间的logo图片
     */
    var qrIcon:Int? = null

    /**
     * 对应媒体资源的缩略图
     */
    var shareIcon:Int? = null

}
