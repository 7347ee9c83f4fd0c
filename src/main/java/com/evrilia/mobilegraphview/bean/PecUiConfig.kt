package com.evrilia.mobilegraphview.bean

import com.evrilia.mobilegraphview.R

import java.io.Serializable

/**
 * pec ui配置信息
 *
 */
class PecUiConfig : Serializable {
    /**
     * 标题头背景
     */
    var titleBackgroundImg: Int = R.drawable.mask_group
    /**
     * 主题色——图标用
     */
    var themeColor: Int= R.color.theme_color


}
