/*
 * A confirm dialog that reports the user's choice through one Boolean callback: true for either
 * confirm button and false for cancel. The type chooses which button area is hidden, and the
 * confirm texts take the theme color from UIPluginOptions unless setTextColor overrides it. The
 * buttons only invoke the callback and do not dismiss the dialog.
 */
package com.evrilia.cetuiplugin.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import com.evrilia.cetuiplugin.R
import com.evrilia.cetuiplugin.utils.UIPluginOptions

class CETDialog(
    context: Context,
    private val type: Int = NORMAL_TYPE
) : Dialog(context) {

    companion object {
        // 默认样式
        const val NORMAL_TYPE = 0
        // 只有确认按钮
        const val SINGLE_CONFIRM_TYPE = 1
    }

    /**
     * Null until setOnClickListener is called, so earlier clicks do nothing; a later call replaces
     * the callback.
     */
    private var block: ((Boolean) -> Unit)? = null

    init {
        setContentView(R.layout.dialog_cet_normal)
        initView()
        initClick()
    }

    private fun initView() {
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // A type other than these two hides neither button area.
        when (type) {
            NORMAL_TYPE -> {
                findViewById<View>(R.id.single_confirm_text).visibility = View.GONE
            }
            SINGLE_CONFIRM_TYPE -> {
                findViewById<View>(R.id.normal_confirm_layout).visibility = View.GONE
            }
        }
        // themeColor is resolved as a color resource id through getColor, whereas setTextColor
        // takes a color value directly.
        val resourceColor = UIPluginOptions.themeColor
        findViewById<TextView>(R.id.single_confirm_text).setTextColor(context.getColor(resourceColor))
        findViewById<TextView>(R.id.confirm_text).setTextColor(context.getColor(resourceColor))
    }

    private fun initClick() {
        findViewById<View>(R.id.single_confirm_text).setOnClickListener {
            block?.invoke(true)
        }
        findViewById<View>(R.id.confirm_text).setOnClickListener {
            block?.invoke(true)
        }
        findViewById<View>(R.id.cancel_text).setOnClickListener {
            block?.invoke(false)
        }
    }

    fun setTextColor(color: Int) {
        findViewById<TextView>(R.id.single_confirm_text).setTextColor(color)
        findViewById<TextView>(R.id.confirm_text).setTextColor(color)
    }

    fun setOnClickListener(block: (Boolean) -> Unit) {
        this.block = block
    }
}
