/*
 * A compound view that inflates an image, a text label and a CircularProgressBar from
 * load_circular_layout and configures them from XML attributes. When the bindMpId attribute is
 * present, tapping the view builds mini-program data for that id and asks MiniProgramUtils to
 * start it. Any JSON set through setMiniProgramData is attached to that data. Download progress
 * reaches the embedded progress bar through updateProgress.
 */
package com.evrilia.cetminiprogram.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.evrilia.cetminiprogram.MiniProgramUtils
import com.evrilia.cetminiprogram.R
import org.json.JSONObject

class LoadCircularCombinationView : RelativeLayout {

    private var mpId: String? = null
    private var imgSrc: Drawable? = null
    private var showText: String? = null
    private var data: JSONObject? = null
    private var imgSize: Int = 0
    private var textSize: Int = 0

    /**
     * This constructor skips init, so no layout is inflated and no attributes are read.
     */
    constructor(context: Context?)  : super(context) {
    }

    constructor(context: Context?, attrs: AttributeSet) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context?, attrs: AttributeSet, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        init(attrs)
    }

    private fun init(attrs: AttributeSet) {
        LayoutInflater.from(context).inflate(R.layout.load_circular_layout, this, true)

        val a = context.obtainStyledAttributes(attrs, R.styleable.LoadCircularCombinationView)

        imgSrc = a.getDrawable(R.styleable.LoadCircularCombinationView_loadImgSrc)
        showText = a.getString(R.styleable.LoadCircularCombinationView_loadShowText)
        // A size of 0 means the attribute was absent, and the later checks then keep the layout's
        // own sizes.
        imgSize = a.getDimensionPixelSize(R.styleable.LoadCircularCombinationView_loadImgSize, 0)
        textSize = a.getDimensionPixelSize(R.styleable.LoadCircularCombinationView_loadTextSize, 0)
        mpId = a.getString(R.styleable.LoadCircularCombinationView_bindMpId)
        // Recycling the TypedArray right after reading returns it to the shared pool. It must not
        // be read after this point.
        a.recycle()

        val imageView = findViewById<ImageView>(R.id.image)
        val text = findViewById<TextView>(R.id.text)


        imgSrc?.let {
            imageView.setImageDrawable(it)
        }
        showText?.let {
            text.text = it
        }
        if(imgSize!=0){
            val imgHolder = findViewById<RelativeLayout>(R.id.img_holder)
            // The resize is posted so it runs after the holder is attached and its layoutParams
            // exist.
            imgHolder.post {
                val layoutParams = imgHolder.layoutParams
                layoutParams.width = imgSize
                layoutParams.height = imgSize
                imgHolder.setLayoutParams(layoutParams)
            }
        }
        if(textSize!=0){
            // getDimensionPixelSize already converted the value to pixels, so it is applied in px
            // units to avoid scaling it a second time.
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
        }
        // Without a bound id, no click listener is installed and the view does nothing when
        // tapped.
        mpId?.let { id ->
            setOnClickListener {
                // data is read when the tap happens rather than in init. A value set through
                // setMiniProgramData after inflation is therefore still sent.
                MiniProgramUtils.instance.startMiniProgram(
                    MiniProgramUtils.miniProgramDataBuilder.mpId(id).apply { data?.let{ data(it) } }
                        .build(),
                    this
                )
            }
        }
    }

    fun updateProgress(progress: Int) {
        // The progress bar is looked up on every call, and the value is passed through unchanged.
        findViewById<CircularProgressBar>(R.id.progress_bar).updateProgress(progress)
    }

    fun setMiniProgramData(jo: JSONObject){
        data = jo
    }
}
