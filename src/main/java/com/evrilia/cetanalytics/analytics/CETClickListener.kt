/*
 * Wraps a click listener so that block runs before the wrapped listener on every click; if block
 * throws, the wrapped listener is never called.
 */
package com.evrilia.cetanalytics.analytics

import android.util.Log
import android.view.View

class CETClickListener(private val block: () -> Unit, private val clickListener: View.OnClickListener) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        block()
        clickListener.onClick(v)
        Log.d("CET_Analytics_click ", "success")
    }
}
