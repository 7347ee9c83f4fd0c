/*
 * Registers process-wide default header and footer factories for SmartRefreshLayout. init must run
 * before the layouts are created, since the factories apply only to layouts built after
 * registration.
 */
package com.evrilia.component.utils

import com.evrilia.component.R
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * Desc    : 统一修改刷新界面
 */
object RefreshManager {

    fun init() {
        // Each new header sets its layout's primary colors to white and common_bg_blue.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout ->
            layout.setPrimaryColorsId(R.color.white, R.color.common_bg_blue)
            ClassicsHeader(context)
        }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ ->
            ClassicsFooter(context)
                .setDrawableSize(20f)
                .setAccentColor(context.getColor(R.color.common_bg_blue))
        }
    }

}
