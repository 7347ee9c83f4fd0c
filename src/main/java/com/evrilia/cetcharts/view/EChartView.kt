/*
 * Custom FrameLayout that draws ECharts charts inside a WebView. Every constructor inflates the
 * layout, binds the WebView, enables JavaScript, turns off zoom and loads a local HTML page from
 * the assets. refreshEchartsWithOption then passes an option's string form to that page's
 * loadEcharts function. It does so at once if the page is ready, or else from a page-finished
 * callback. The pageFinished flag is the state that links these two paths.
 */
package com.evrilia.cetcharts.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

import com.evrilia.cetcharts.R
import com.github.abel533.echarts.json.GsonOption

class EChartView : FrameLayout {

    /**
     * Assigned in every constructor before any other use, so later calls find it set.
     */
    private lateinit var webView: WebView

    constructor(context: Context) : super(context) {
        val inflater: LayoutInflater = getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.layout_echart_view, this)

        webView = this.findViewById(R.id.webView)
        webView.settings.javaScriptEnabled = true
        webView.settings.setJavaScriptCanOpenWindowsAutomatically(true)
        webView.settings.setSupportZoom(false)
        webView.settings.setDisplayZoomControls(false)
        // The page loads asynchronously, and charts can be drawn only after it finishes, which
        // refreshEchartsWithOption waits for.
        webView.loadUrl("file:///android_asset/echarts.html")
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val inflater: LayoutInflater = getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.layout_echart_view, this)

        webView = this.findViewById(R.id.webView)
        webView.settings.javaScriptEnabled = true
        webView.settings.setJavaScriptCanOpenWindowsAutomatically(true)
        webView.settings.setSupportZoom(false)
        webView.settings.setDisplayZoomControls(false)
        webView.loadUrl("file:///android_asset/echarts.html")
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        val inflater: LayoutInflater = getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.layout_echart_view, this)

        webView = this.findViewById(R.id.webView)
        webView.settings.javaScriptEnabled = true
        webView.settings.setJavaScriptCanOpenWindowsAutomatically(true)
        webView.settings.setSupportZoom(false)
        webView.settings.setDisplayZoomControls(false)
        webView.loadUrl("file:///android_asset/echarts.html")
    }

    // Set once the page has reported that it finished loading.
    private var pageFinished = false

    /**
     * Renders the option at once when the page has finished loading, else once it reports so.
     */
    fun refreshEchartsWithOption(option: GsonOption?) {
        // A null option becomes the text null, and the option's string form is placed between
        // single quotes as the argument of loadEcharts.
        val call = "javascript:loadEcharts('$option')"
        // A progress of 100 covers a page that finished before any client was installed here,
        // since only that client sets pageFinished.
        if (pageFinished || webView.progress == 100) webView.loadUrl(call)
        // The client is replaced on each call, so a later page finish replays only the most recent
        // option.
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                pageFinished = true
                webView.loadUrl(call)
            }
        }
    }
}
