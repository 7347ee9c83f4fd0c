/*
 * Shows a privacy consent dialog that can't be cancelled by back or outside taps. Its text carries
 * a clickable 《隐私政策》 link opening PrivacyActivity. The confirm and cancel buttons pass true or
 * false to the callback set with setClickListener, and neither button dismisses the dialog itself.
 */
package com.evrilia.pecapp

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.evrilia.component.activity.PrivacyActivity

class PrivacyDialog(private val activity: Activity) : Dialog(activity) {

    /**
     * Null until setClickListener is called; button taps before then do nothing.
     */
    private var block: ((Boolean) -> Unit)? = null

    init {
        setContentView(R.layout.privacy_dialog)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        initSpan()
    }

    private fun initSpan() {
        val contentText: TextView = findViewById(R.id.content_text)
        val textContent = "我们非常重视您的用户权益与个人信息的保护，" +
                "在您使用本App服务前，请充分阅读并理解《隐私政策》"
        val spannableString = SpannableString(textContent)
        // The span covers the six characters of 《隐私政策》, from its index to that index plus 6.
        // LinkMovementMethod below is what lets the span receive clicks, and the transparent
        // highlight hides the tap highlight.
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                activity.startActivity(Intent(activity, PrivacyActivity::class.java))
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }, textContent.indexOf("《隐私政策》"), textContent.indexOf("《隐私政策》") + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        contentText.text = spannableString
        contentText.movementMethod = LinkMovementMethod.getInstance()
        contentText.highlightColor = Color.TRANSPARENT
        findViewById<View>(R.id.confirm_text).setOnClickListener {
            block?.invoke(true)
        }
        findViewById<View>(R.id.cancel_text).setOnClickListener {
            block?.invoke(false)
        }
    }

    fun setClickListener(block: (Boolean) -> Unit) {
        this.block = block
    }

}
