/*
 * Builds a one-line row with a left label plus a right text, an editable field, a company text and
 * a trailing icon, all set from XML attributes. init inflates the layout, binds the five lateinit
 * views in prepareView, reads the attributes, fills in texts, hint and icon, and then hides or
 * aligns views according to titleType.
 */
package com.evrilia.cetuiplugin.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.evrilia.cetuiplugin.R

class CETTitleView : RelativeLayout {

    /**
     * Expected to be one of the companion constants; any other value leaves every view as the
     * layout defines it.
     */
    private var titleType = 0

    private lateinit var leftText: TextView
    private lateinit var rightText: TextView
    private lateinit var editText: EditText
    private lateinit var companyText: TextView
    private lateinit var rightImg: ImageView

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init(attrs)
    }

    fun init(attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.title_view_layout, this, true)
        // Must run after inflation and before initView, because the lateinit fields would throw if
        // read unbound.
        prepareView()
        val attr = context.obtainStyledAttributes(attrs, R.styleable.CETTitleView)
        titleType = attr.getInt(R.styleable.CETTitleView_titleType, 0)
        val leftString = attr.getString(R.styleable.CETTitleView_title_text)
        val rightString = attr.getString(R.styleable.CETTitleView_title_content)
        val companyText = attr.getString(R.styleable.CETTitleView_company_text)
        // Without the attribute, the default enter icon is used.
        val rightIcon = attr.getResourceId(R.styleable.CETTitleView_enter_icon, R.drawable.ic_enter_icon)
        val hintText = attr.getString(R.styleable.CETTitleView_hint_text)
        val singleLine = attr.getBoolean(R.styleable.CETTitleView_single_line,false)
        initView(leftString, rightString, companyText, rightIcon, hintText, singleLine)
        initType(titleType)
        attr.recycle()
    }

    private fun initView(leftString: String?, rightString: String?, companyString: String?, rightIcon: Int, hintString: String?, singleLine:Boolean) {
        leftText.text = leftString
        rightText.text = rightString
        companyText.text = companyString
        rightImg.setImageResource(rightIcon)
        editText.hint = hintString
        // Single-line mode is only ever switched on here: the right text is cut with an ellipsis
        // at the end, while the edit field is made single-line without one.
        if (singleLine){
            rightText.setSingleLine(true)
            rightText.ellipsize = TextUtils.TruncateAt.END
            editText.setSingleLine(true)
        }
    }

    /**
     * The left text is never hidden: type 0 keeps the right text only, type 1 keeps the right text
     * end-aligned plus the icon, type 2 keeps the start-aligned field, and type 3 keeps the
     * company text plus the end-aligned field.
     */
    private fun initType(type: Int) {
        when (type) {
            COMMON_TITLE -> {
                editText.visibility = View.GONE
                companyText.visibility = View.GONE
                rightImg.visibility = View.GONE
            }
            TITLE_NAVIGATION -> {
                editText.visibility = View.GONE
                companyText.visibility = View.GONE
                rightText.gravity = Gravity.END
            }

            TITLE_INPUT -> {
                rightText.visibility = View.GONE
                companyText.visibility = View.GONE
                rightImg.visibility = View.GONE
                editText.gravity = Gravity.START
            }

            TITLE_INPUT_COMPANY -> {
                rightText.visibility = View.GONE
                rightImg.visibility = View.GONE
                editText.gravity = Gravity.END
            }
        }
    }

    private fun prepareView() {
        leftText = findViewById(R.id.left_text)
        rightText = findViewById(R.id.right_text)
        editText = findViewById(R.id.edit_text)
        companyText = findViewById(R.id.company)
        rightImg = findViewById(R.id.right_image)
    }

    /**
     * These values are the integers the titleType attribute is compared against in initType.
     */
    companion object {
        const val COMMON_TITLE = 0
        const val TITLE_NAVIGATION = 1
        const val TITLE_INPUT = 2
        const val TITLE_INPUT_COMPANY = 3
    }

}
