/*
 * An empty RelativeLayout subclass whose three constructors only pass context, attributes and
 * default style to the parent.
 */
package com.evrilia.cetuiplugin.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

class CETSearchView : RelativeLayout {
    constructor(context: Context) : super(context)

    constructor(context: Context, attr: AttributeSet?) : super(context, attr)

    constructor(context: Context, attr: AttributeSet?, defStyleAttr: Int) : super(context, attr, defStyleAttr)

}
