/*
 * A dialog that shows the update prompt, then a download progress state, then either a retry or an
 * install state. Every constructor inflates the same layout, hides the title and content by
 * calling setInfo with no arguments, and wires the confirm and cancel buttons. Those buttons call
 * the callback stored by setClickListener, which is read at click time. setProgressView swaps the
 * prompt layout for the progress layout. setRetryView and setSuccessView then switch which action
 * text is visible, and updateProgress moves the bar.
 */
package com.evrilia.cetupdate.view

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView
import com.evrilia.cetupdate.R

class CETUpdateDialog : Dialog {

    /**
     * This stays null until setClickListener is called; before that, confirm only dismisses and
     * cancel does nothing.
     */
    private var block : ((Boolean) -> Unit)? = null

    constructor(context: Context) : super(context){
        setContentView(R.layout.update_layout_dialog)
        setInfo()
        initClick()
    }

    constructor(context: Context, themeResId: Int) : super(context, themeResId){
        setContentView(R.layout.update_layout_dialog)
        setInfo()
        initClick()
    }

    constructor(
        context: Context,
        cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener?
    ) : super(context, cancelable, cancelListener){
        setContentView(R.layout.update_layout_dialog)
        setInfo()
        initClick()
    }

    private fun initClick(){
        // Confirm dismisses before calling back. Cancel does not dismiss, which leaves closing the
        // dialog to its callback.
        findViewById<View>(R.id.confirm).setOnClickListener {
            dismiss()
            block?.invoke(true)
        }

        findViewById<View>(R.id.cancel).setOnClickListener {
            block?.invoke(false)
        }
    }


    override fun show() {
        super.show()
        // The width is set after super.show(), stretching the window to MATCH_PARENT with no
        // horizontal margin.
        val window = window
        val attributes = window?.attributes
        attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes?.horizontalMargin = 0F
        window?.setAttributes(attributes)
    }

    fun setClickListener(block : (Boolean) -> Unit){
        this.block = block
    }

    /**
     * A null argument hides its TextView rather than showing empty text, so setInfo() with no
     * arguments hides both.
     */
    fun setInfo(title : String? = null,content : String? = null){
        val title_tv = findViewById<TextView>(R.id.title)
        val content_tv = findViewById<TextView>(R.id.content)
        if(title == null){
            title_tv.visibility = View.GONE
        }else {
            title_tv.visibility = View.VISIBLE
            title_tv.text = title
        }

        if(content == null){
            content_tv.visibility = View.GONE
        }else {
            content_tv.visibility = View.VISIBLE
            content_tv.text = content
        }

    }

    /**
     * This hides common_layout and shows update_bg. A tap on cancel_text only runs block and does
     * not dismiss the dialog.
     */
    fun setProgressView(block : () -> Unit){
        val commonLayout = findViewById<View>(R.id.common_layout)
        commonLayout.visibility = View.GONE
        val updateBgLayout = findViewById<View>(R.id.update_bg)
        updateBgLayout.visibility = View.VISIBLE
        //取消按钮
        findViewById<View>(R.id.cancel_text).setOnClickListener {
            block()
        }
    }

    /**
     * This shows only retry_text and hides cancel_text and install_text. Like setSuccessView, it
     * never shows common_layout again.
     */
    fun setRetryView(block : () -> Unit){
        findViewById<View>(R.id.cancel_text).visibility = View.GONE
        findViewById<View>(R.id.install_text).visibility = View.GONE
        findViewById<View>(R.id.retry_text).visibility = View.VISIBLE
        // setOnClickListener replaces any earlier listener, so a repeated call keeps only the last
        // block.
        findViewById<View>(R.id.retry_text).setOnClickListener {
            block()
        }
    }

    fun setSuccessView(block : () -> Unit){
        findViewById<View>(R.id.cancel_text).visibility = View.GONE
        findViewById<View>(R.id.install_text).visibility = View.VISIBLE
        findViewById<View>(R.id.retry_text).visibility = View.GONE

        //安装按钮
        findViewById<View>(R.id.install_text).setOnClickListener {
            block()
        }
    }

    fun updateProgress(progress : Int){
        // ProgressBar clamps values outside its range, so an out-of-range value pins the bar to an
        // end.
        findViewById<ProgressBar>(R.id.progress).progress = progress
    }

}
