/*
 * Builds a full-width dialog from layout_dialog that first asks the user to confirm or cancel.
 * After setProgressView, it shows a progress bar with cancel, retry and install actions instead.
 * Every constructor inflates the layout, hides title and content by calling setInfo with no
 * arguments, and wires the two buttons to the callback given to setClickListener. The progress
 * screen is entered with setProgressView, fed by updateProgress, and ended with setRetryView or
 * setSuccessView.
 */
package com.evrilia.component.view

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView
import com.evrilia.component.R

/**
 * 新格式的Dialog
 */
class CETDialog : Dialog {

    /**
     * Read at click time, so setClickListener may be called after construction. While it is null,
     * confirm only dismisses and cancel does nothing.
     */
    private var block:((Boolean) -> Unit)? = null
    constructor(context: Context) : super(context) {
        setContentView(R.layout.layout_dialog)
        setInfo()
        initClick()
    }

    constructor(context: Context, themeResId: Int) : super(context, themeResId) {
        setContentView(R.layout.layout_dialog)
        setInfo()
        initClick()
    }

    constructor(context: Context, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener?) : super(
        context,
        cancelable,
        cancelListener
    ) {
        setContentView(R.layout.layout_dialog)
        setInfo()
        initClick()
    }

    private fun initClick() {
        findViewById<View>(R.id.confirm).setOnClickListener {
            dismiss()
            block?.invoke(true)
        }
        // Unlike confirm, cancel does not dismiss; closing the dialog is left to the callback.
        findViewById<View>(R.id.cancel).setOnClickListener {
            block?.invoke(false)
        }
    }

    override fun show() {
        super.show()
        val window = window
        val params = window?.attributes
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        params?.horizontalMargin = 0f
        window?.attributes = params
    }

    fun setClickListener(block:((Boolean) -> Unit)) {
        this.block = block
    }

    /**
     * A null argument hides its view rather than showing empty text, so setInfo("Title") shows
     * just the title.
     */
    fun setInfo(title:String? = null, content:String? = null) {
        val titleView: TextView = findViewById(R.id.title)
        val contentView: TextView = findViewById(R.id.content)
        if (title == null) {
            titleView.visibility = View.GONE
        }else {
            titleView.visibility = View.VISIBLE
            titleView.text = title
        }
        if (content == null) {
            contentView.visibility = View.GONE
        }else {
            contentView.visibility = View.VISIBLE
            contentView.text = content
        }
    }

    fun setProgressView(block:() -> Unit) {
        findViewById<View>(R.id.common_layout).visibility = View.GONE
        findViewById<View>(R.id.update_bg).visibility = View.VISIBLE
        findViewById<View>(R.id.cancel_text).setOnClickListener {
            block()
        }
    }

    /**
     * Hides cancel and install, so retry is the only action left on the progress screen.
     */
    fun setRetryView(block:() -> Unit) {
        findViewById<View>(R.id.cancel_text).visibility = View.GONE
        findViewById<View>(R.id.install_text).visibility = View.GONE
        findViewById<View>(R.id.retry_text).visibility = View.VISIBLE
        findViewById<View>(R.id.retry_text).setOnClickListener {
            block()
        }
    }

    fun setSuccessView(block:() -> Unit) {
        findViewById<View>(R.id.cancel_text).visibility = View.GONE
        findViewById<View>(R.id.install_text).visibility = View.VISIBLE
        findViewById<View>(R.id.retry_text).visibility = View.GONE
        findViewById<View>(R.id.install_text).setOnClickListener { block() }
    }

    fun updateProgress(progress:Int) {
        findViewById<ProgressBar>(R.id.progress).progress = progress
    }
}
