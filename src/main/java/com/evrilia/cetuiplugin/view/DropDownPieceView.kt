/*
 * Renders one drop-down filter header (title plus arrow) and opens or closes a panel, list and
 * background view that the caller passes in. Setting filterBean redraws the title and colour.
 * handleClick opens or closes the panel depending on isExpand, then flips the flag. Opening shows
 * the confirm bar only for multiple choice, rebinds the list's existing DropDownAdapter with this
 * bean and shows the tinted up arrow. Closing animates the panel away, and its callback restores
 * the down arrow and colour and hides the background; notifyHide resets only the flag and colour,
 * with no animation.
 */
package com.evrilia.cetuiplugin.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evrilia.cetuiplugin.R
import com.evrilia.cetuiplugin.adapter.DropDownAdapter
import com.evrilia.cetuiplugin.utils.AnimUtil
import com.evrilia.cetuiplugin.utils.UIPluginOptions

class DropDownPieceView : RelativeLayout {
    /**
     * Flipped only after the open or close call, so inside handleExpand and handleCollapse it
     * still holds the previous state.
     */
    var isExpand = false
    /**
     * The property initializer does not run this setter, so the title shows only once a bean is
     * assigned or freshTitle is called.
     */
    var filterBean = FilterBean("0", 0, 0, "", arrayListOf())
        set(value) {
            field = value
            freshTitle()
        }
    private lateinit var textView: TextView
    private lateinit var imgView: ImageView
    /**
     * Built once per constructor; if null, opening leaves the arrow image as it was.
     */
    private var upDrawable: Drawable? = null


    /**
     * Inflation must come before findViewById, or the lookups find no children.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.view_drop_piece, this, true)
        textView = findViewById(R.id.drop_text)
        imgView = findViewById(R.id.drop_img)
        upDrawable = getColorDrawable(context.getDrawable(R.drawable.ui_up), context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_drop_piece, this, true)
        textView = findViewById(R.id.drop_text)
        imgView = findViewById(R.id.drop_img)
        upDrawable = getColorDrawable(context.getDrawable(R.drawable.ui_up), context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.view_drop_piece, this, true)
        textView = findViewById(R.id.drop_text)
        imgView = findViewById(R.id.drop_img)
        upDrawable = getColorDrawable(context.getDrawable(R.drawable.ui_up), context)
    }

    fun handleClick(root: View, recycle: RecyclerView, bgView: View) {
        if (isExpand) {
            handleCollapse(root, bgView)
        } else {
            handleExpand(root, recycle, bgView)
        }
        isExpand = !isExpand
    }

    /**
     * Collapses even when not expanded and always leaves the closed state.
     */
    fun handleHide(root: View, bgView: View) {
        handleCollapse(root, bgView)
        isExpand = false
    }

    /**
     * For a panel closed elsewhere: no animation and the background is left as is.
     */
    fun notifyHide() {
        isExpand = false
        handleColor()
    }

    private fun handleCollapse(root: View, bgView: View) {
        AnimUtil.collapse(root) {
            handleColor()
            //动画结束去掉背景
            bgView.visibility = View.GONE
        }
    }

    /**
     * Example: multiple choice with one item chosen gives a theme-tinted arrow and text; single
     * choice always gets the default colours, even when an item is chosen.
     */
    private fun handleColor() {
        // 多选且至少选中了一项时使用主题色
        if (filterBean.chooseType == DropDownFilteringView.MULTIPLE_CHOOSE && (filterBean.filterList.find { it.isChoose } != null)) {
            imgView.setImageDrawable(
                getColorDrawable(context.getDrawable(R.drawable.ui_down), context)
            )
            textView.setTextColor(context.getColor(UIPluginOptions.themeColor))
        } else {
            imgView.setImageResource(R.drawable.ui_down)
            textView.setTextColor(context.getColor(R.color.ui_text_color))
        }
    }

    private fun handleExpand(root: View, recycle: RecyclerView, bgView: View) {
        if (filterBean.chooseType == DropDownFilteringView.MULTIPLE_CHOOSE) {
            root.findViewById<View>(R.id.confirm_layout).visibility = View.VISIBLE
        } else {
            root.findViewById<View>(R.id.confirm_layout).visibility = View.GONE
        }

        buildAdapter(recycle)

        // Forced to GONE right before expanding, so every expansion starts from the hidden state.
        root.visibility = View.GONE
        AnimUtil.expand(root)

        upDrawable?.apply {
            imgView.setImageDrawable(this)
        }
        bgView.visibility = View.VISIBLE
    }

    /**
     * The RecyclerView must already hold a DropDownAdapter; the unchecked cast fails otherwise.
     * VERTICAL_TYPE gets a linear list, and any other layout type gets a grid with gridNum
     * columns.
     */
    private fun buildAdapter(view: RecyclerView) {
        val adapter = view.adapter as DropDownAdapter
        if (filterBean.layoutType == DropDownFilteringView.VERTICAL_TYPE) {
            view.layoutManager = LinearLayoutManager(context)
        } else {
            view.layoutManager = GridLayoutManager(context, filterBean.gridNum)
        }
        adapter.updateData(filterBean.layoutType, filterBean.chooseType, filterBean.filterList)
        // Setting the same adapter again makes the RecyclerView rebind its items under the new
        // layout manager.
        view.adapter = adapter
    }


    /**
     * Call after changing fields of the current bean in place, since only assigning a new bean
     * runs the setter.
     */
    fun freshTitle() {
        textView.text = filterBean.titleName
        handleColor()
    }

    companion object {
        /**
         * mutate() keeps the tint off other users of the same drawable resource; a null drawable
         * returns null.
         */
        fun getColorDrawable(drawable: Drawable?, context: Context): Drawable? {
            var tintDrawable: Drawable? = null
            drawable?.apply {
                tintDrawable = DrawableCompat.wrap(this).mutate()
                DrawableCompat.setTint(
                    tintDrawable!!,
                    context.getColor(UIPluginOptions.themeColor)
                )
            }
            return tintDrawable
        }
    }

}
