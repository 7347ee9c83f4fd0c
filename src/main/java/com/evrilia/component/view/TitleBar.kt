/*
 * Provides a title bar inflated from layout_titlebar, with a back icon, a title and a right-hand
 * text action. Every constructor inflates the layout, wires the back icon and passes the root view
 * to SystemInfoUtils.initHeightStatusBarForView. The back icon finishes the host Activity unless
 * setBackClickListener supplied a block. The remaining setters change the text, colour, icon or
 * visibility of single child views.
 */
package com.evrilia.component.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.evrilia.cetuiplugin.utils.SystemInfoUtils
import com.evrilia.component.R

class TitleBar : FrameLayout {

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.layout_titlebar, this, true)
        // Reads clickBlock when tapped, not when wired, so a later setBackClickListener takes
        // effect. With a non-Activity context, the default tap does nothing.
        findViewById<View>(R.id.image).setOnClickListener {
            if (clickBlock == null) {
                val activity = this@TitleBar.context
                if (activity is Activity) {
                    activity.finish()
                }
            } else {
                clickBlock?.invoke()
            }
        }
        initTopMargin()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_titlebar, this, true)
        findViewById<View>(R.id.image).setOnClickListener {
            if (clickBlock == null) {
                val activity = this@TitleBar.context
                if (activity is Activity) {
                    activity.finish()
                }
            } else {
                clickBlock?.invoke()
            }
        }
        initTopMargin()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        LayoutInflater.from(context).inflate(R.layout.layout_titlebar, this, true)
        findViewById<View>(R.id.image).setOnClickListener {
            if (clickBlock == null) {
                val activity = this@TitleBar.context
                if (activity is Activity) {
                    activity.finish()
                }
            } else {
                clickBlock?.invoke()
            }
        }
        initTopMargin()
    }

    private fun initTopMargin() {
        SystemInfoUtils.initHeightStatusBarForView(findViewById(R.id.root))
    }

    fun setTitle(str: String) {
        findViewById<TextView>(R.id.text).text = str
    }

    fun hideBack() {
        findViewById<View>(R.id.image).visibility = GONE
    }

    /**
     * Initialised to null before any constructor body runs. Passing null again restores the
     * default finish behaviour.
     */
    private var clickBlock: (() -> Unit)? = null
    fun setBackClickListener(clickBlock: (() -> Unit)?) {
        this.clickBlock = clickBlock
    }

    fun setRightText(str: String) {
        findViewById<TextView>(R.id.right_text).text = str
    }

    fun setLeftIcon(resId: Int) {
        findViewById<ImageView>(R.id.image).setImageResource(resId)
    }

    /**
     * Each call replaces the right text's listener; a null block leaves a listener that does
     * nothing.
     */
    fun setRightTextClick(clickBlock: (() -> Unit)?) {
        findViewById<TextView>(R.id.right_text).setOnClickListener {
            clickBlock?.invoke()
        }
    }

    fun setTextColor(color:Int) {
        findViewById<TextView>(R.id.text).setTextColor(color)
    }

    /**
     * Colours the view with id title, whereas setTextColor colours the text view with id text.
     */
    fun setBgColor(color:Int) {
        findViewById<View>(R.id.title).setBackgroundColor(color)
    }

    fun hideContent() {
        findViewById<View>(R.id.content).visibility = GONE
    }
}
