/*
 * Relative layout for an about screen that inflates view_about_layout, binds its icon, name and
 * new-version views, and fills them from XML attributes. The name label is the app_name attribute,
 * or "App", followed by the installed package's versionName. updateVersionNew can also be called
 * later, but it only shows the new-version text and dot and never hides them.
 */
package com.evrilia.cetuiplugin.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.evrilia.cetuiplugin.R

/**
 * 关于页面
 */
class CETAboutView : RelativeLayout {


    private lateinit var appImg : ImageView
    private lateinit var appNameText : TextView
    private lateinit var appNewVersionText : TextView

    /**
     * For a view created in code: the attributes take their defaults.
     */
    constructor(context: Context) : super(context) {
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(attrs)
    }

    /**
     * prepareView must come after the inflate, because findViewById only finds the children that
     * the inflation adds; the lateinit fields would otherwise stay unset.
     */
    fun init(attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.view_about_layout, this, true)

        prepareView()

        // Missing attributes fall back to R.drawable.empty for the icon and null for both strings,
        // so the label becomes "App <version>" and the new-version views are left untouched.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CETAboutView)
        updateInfo(
            typedArray.getResourceId(R.styleable.CETAboutView_app_icon, R.drawable.empty),
            typedArray.getString(R.styleable.CETAboutView_app_name),
            typedArray.getString(R.styleable.CETAboutView_app_version_new)
        )
        typedArray.recycle()
    }

    private fun updateInfo(iconResource: Int, appName: String?, appVersionNew: String?) {
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        // Example: app_name "Trip" with versionName "1.2" gives "Trip 1.2".
        appNameText.text = (appName ?: "App") + " " + packageInfo.versionName
        appImg.setImageResource(iconResource)
        updateVersionNew(appVersionNew)
    }

    fun updateVersionNew(appVersionNew: String?) {
        // A null version leaves the text and dot as the layout defines them.
        if (appVersionNew != null) {
            appNewVersionText.text = appVersionNew
            findViewById<View>(R.id.updateVersionDot).visibility = View.VISIBLE
        }
    }

    private fun prepareView() {
        appImg = findViewById(R.id.app_icon)
        appNameText = findViewById(R.id.version_text)
        appNewVersionText = findViewById(R.id.updateVersion)
    }
}
