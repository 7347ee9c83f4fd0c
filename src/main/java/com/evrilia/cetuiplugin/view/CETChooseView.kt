/*
 * Toggleable choice row that inflates view_choose_layout and shows a tinted check icon when chosen
 * and epp_not_choose_icon otherwise. The tinted drawable is built once in init from
 * epp_choose_icon. Clicks wired by setOnItemClick flip the state, report the new value and then
 * redraw, while setChoose changes the state and icon without calling the block.
 */
package com.evrilia.cetuiplugin.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.evrilia.cetuiplugin.R

class CETChooseView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var colorDrawable: Drawable? = null

    init {
        inflate(context, R.layout.view_choose_layout, this)

        // change drawable color
        colorDrawable = DropDownPieceView.getColorDrawable(context.getDrawable(R.drawable.epp_choose_icon), context)
    }

    /**
     * Starts false, but the icon is not redrawn until the first updateView, so at first the row
     * shows whatever icon the layout sets.
     */
    private var isChoose: Boolean = false

    fun setText(str : String){
        findViewById<TextView>(R.id.choose_text).text = str
    }

    /**
     * Each call replaces the click listener, so only the most recent block is called.
     */
    fun setOnItemClick(block : (Boolean)->Unit){
        setOnClickListener {
            this.isChoose = !this.isChoose
            // The block receives the new state before the icon changes.
            block(this.isChoose)
            updateView()
        }
    }

    fun setChoose(isChoose: Boolean) {
        this.isChoose = isChoose
        updateView()
    }

    private fun updateView(){
        if (this.isChoose){
            findViewById<ImageView>(R.id.img).setImageDrawable(colorDrawable)
        } else {
            findViewById<ImageView>(R.id.img).setImageResource(R.drawable.epp_not_choose_icon)
        }
    }

    fun getIsChoose(): Boolean {
        return isChoose
    }

}
