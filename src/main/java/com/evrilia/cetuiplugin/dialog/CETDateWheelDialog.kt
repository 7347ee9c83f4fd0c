/*
 * Shows a date wheel in a bottom sheet with cancel and OK buttons, and reports the wheel's chosen
 * Calendar to one callback. Every constructor inflates the same layout before initView wires it,
 * so the views exist before any listener or color is set. Both buttons call the callback with a
 * flag, false for cancel and true for OK, and neither button dismisses the dialog.
 */
package com.evrilia.cetuiplugin.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import com.evrilia.cetuiplugin.R
import com.evrilia.cetuiplugin.utils.UIPluginOptions
import com.evrilia.cetuiplugin.view.CETDateWheelView
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.util.Calendar

class CETDateWheelDialog : BottomSheetDialog {

    lateinit var dateView: CETDateWheelView
        private set

    // Callers read the wheel both as dateView and as getDateView().
    @JvmName("dateWheelView")
    fun getDateView() = dateView

    constructor(context: Context) : super(context) {
        setContentView(R.layout.layout_dialog_date)
        initView()
    }

    constructor(context: Context, theme: Int) : super(context, theme) {
        setContentView(R.layout.layout_dialog_date)
        initView()
    }

    constructor(
        context: Context,
        cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener?
    ) : super(context, cancelable, cancelListener) {
        setContentView(R.layout.layout_dialog_date)
        initView()
    }

    private fun initView() {
        findViewById<View>(R.id.root)?.run {
            // Posted so the root has been laid out first; read earlier, its height would be 0 and
            // the sheet would peek at nothing.
            post {
                behavior.peekHeight = this.height
            }
        }
        // Throws if the layout has no date_view, so the dialog cannot be built without a wheel.
        dateView = findViewById(R.id.date_view)!!
        behavior.isHideable = false
        findViewById<TextView>(R.id.cancel)?.setOnClickListener {
            block?.invoke(false, dateView.getDateBean())
        }
        findViewById<TextView>(R.id.ok)?.setOnClickListener {
            block?.invoke(true, dateView.getDateBean())
        }
        findViewById<TextView>(R.id.ok)?.setTextColor(context.getColor(UIPluginOptions.themeColor))
    }

    /**
     * Stays null until setOnClickListener is called, and until then the buttons do nothing.
     */
    private var block: ((Boolean, Calendar) -> Unit)? = null

    fun setOnClickListener(block: (Boolean, Calendar) -> Unit) {
        this.block = block
    }


    /**
     * With no arguments all three titles turn black, which replaces the theme color initView gave
     * the OK button.
     */
    fun setColor(
        titleLeftColor: Int = context.getColor(R.color.black),
        titleMiddleColor: Int = context.getColor(R.color.black),
        titleRightColor: Int = context.getColor(R.color.black)

    ) {
        findViewById<TextView>(R.id.cancel)?.setTextColor(titleLeftColor)
        findViewById<TextView>(R.id.middle)?.setTextColor(titleMiddleColor)
        findViewById<TextView>(R.id.ok)?.setTextColor(titleRightColor)
    }


}
