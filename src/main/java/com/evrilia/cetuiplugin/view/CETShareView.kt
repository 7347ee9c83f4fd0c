/*
 * Shows a QR code for downloading an app and lets the user share that code as an image file.
 * Inflation reads a fallback address, a centre logo and a share icon from the view's attributes,
 * then updateInfo runs a queue of requests: first the locally stored ip and port when both are
 * set, then a fixed remote service. A good response is turned into a download link, and otherwise
 * the fallback address is encoded instead. The bitmap is kept in qrCode, which the share button
 * saves to a file and passes on as a file Uri. The image update is posted to the main thread.
 */
package com.evrilia.cetuiplugin.view

import android.Manifest
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.StrictMode
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.core.graphics.drawable.toBitmap
import com.bumptech.glide.Glide
import com.evrilia.cetuiplugin.R
import com.evrilia.cetuiplugin.utils.EncodingUtils
import com.evrilia.cetuiplugin.utils.FileUtils
import com.evrilia.cetuiplugin.utils.IpAddressViewSpEngine
import com.evrilia.cetuiplugin.utils.NetJsonJob
import com.evrilia.cetuiplugin.utils.PermissionUtils
import com.evrilia.cetuiplugin.utils.ShareBean
import com.evrilia.cetuiplugin.utils.ShareResponse
import com.evrilia.cetuiplugin.utils.ShareUtils
import com.google.gson.Gson
import java.util.LinkedList
import java.util.Queue

class CETShareView : RelativeLayout {

    companion object {
        /**
         * Platform codes are matched as substrings of the response's platform value, so a value
         * such as "12" shows both the Android and the Apple icon.
         */
        const val ANDROID_TYPE = "2"
        const val IOS_TYPE = "1"
    }

    /**
     * Null until a round produces a code, and the share click refuses to act while it is null;
     * updateInfo does not clear it first, so a failed round with no fallback path leaves the
     * earlier code in place.
     */
    internal var qrCode: Bitmap? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init(attrs)
    }

    /**
     * Saved from the attributes so reloadViewDefault can repeat the first request even after
     * setQrCodeAddress has used another address.
     */
    private var defaultPath: String? = null
    private var defaultLogo: Drawable? = null

    fun init(attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.view_share_layout, this, true)
        // The attribute array is recycled only after the icon and logo are read, so every value
        // must be taken out before recycle().
        var attr = context.obtainStyledAttributes(attrs, R.styleable.CETShareView)
        val qrPath = attr.getString(R.styleable.CETShareView_qr_path)
        val qrLogo = attr.getDrawable(R.styleable.CETShareView_qr_logo)
        val shareImg = attr.getDrawable(R.styleable.CETShareView_share_icon)
        defaultPath = qrPath
        defaultLogo = qrLogo
        updateInfo(qrPath, qrLogo)
        shareImg?.let {
            findViewById<ImageView>(R.id.shar_icon).setImageDrawable(shareImg)
        }
        attr.recycle()
        initClick()
        initStrictMode()

    }

    private fun initStrictMode() {
        val builder = StrictMode.VmPolicy.Builder()
        StrictMode.setVmPolicy(builder.build())
        builder.detectFileUriExposure()
    }

    private fun updateInfo(qrPath: String?, qrLogo: Drawable?) {
        // The loading animation stays until the callback posts either the new code or a toast.
        Glide.with(context).load(R.drawable.gifload).into(findViewById<ImageView>(R.id.qr_img))
        // When both ip and port are stored, the local job is offered before the remote one, so it
        // comes first in the queue.
        val queue: Queue<NetJsonJob> = LinkedList()

        val ipAddressEntity = IpAddressViewSpEngine.getIpAndPort(context)
        // The local job is skipped if either part is null or empty, so an ip with an empty port
        // queues only the remote job.
        if (!(ipAddressEntity?.ip.isNullOrEmpty() || ipAddressEntity?.port.isNullOrEmpty())) {
            val requestUrl = "${ipAddressEntity?.ip}:${ipAddressEntity?.port}"
            val job = NetJsonJob(context, requestUrl)
            queue.offer(job)
        }

        //远网端口
        val job = NetJsonJob(context, "http://qr-service.example")
        queue.offer(job)
        //开始执行任务队列
        NetJsonJob.queueJobStart(queue) { isSucceed, data ->
            if (isSucceed) {//本网ip端口通或者远网端口通
                // An unusable response yields an empty string, from which createQRCode builds no
                // code.
                val requestCodeUrl = handleResultAndGetUrl(data)
                qrCode = EncodingUtils.createQRCode(requestCodeUrl, qrLogo?.toBitmap(), context)
            } else {//本网ip端口不通且远网端口不通 则读取配置文件中的二维码
                // On failure with no fallback path nothing is encoded, and the Android icon is
                // left as it was.
                if (!qrPath.isNullOrEmpty()) {
                    qrCode = EncodingUtils.createQRCode(qrPath, qrLogo?.toBitmap(), context)
                    runOnMainThread {
                        // Only the Android icon is shown for the fallback code; the Apple icon
                        // keeps its current visibility.
                        findViewById<View>(R.id.android_icon).visibility = View.VISIBLE
                    }
                }
            }

            runOnMainThread {
                qrCode?.let {
                    Glide.with(context).load(BitmapDrawable(null, qrCode)).into(findViewById<ImageView>(R.id.qr_img))
                } ?: run {
                    Toast.makeText(context, "当前应用暂不支持分享下载", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * A new Handler on the main looper is made on each call, so block runs on the main thread
     * whichever thread calls this.
     */
    private fun runOnMainThread(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post {
            block()
        }
    }

    private fun handleResultAndGetUrl(result: String): String {
        var url = ""
        try {
            val shareObject = Gson().fromJson(result, ShareResponse::class.java)
            shareObject?.let {
                if (it.code != 0 || it.data == null) {
                    Toast.makeText(context, it.msg ?: "请求失败，请检查网络设置", Toast.LENGTH_SHORT).show()
                } else {
                    val shareBean = it.data
                    // The platform icons are updated before the link is built, so a good response
                    // always sets both icons.
                    handleSystemIcon(shareBean!!)
                    url = "${shareBean.urlStr}?appName=${shareBean.appName}"

                    //是否通过本方信号请求的二维码
                    val ipAddressEntity = IpAddressViewSpEngine.getIpAndPort(context)
                    // The stored address is read again instead of checking which job answered, so
                    // ip and port are appended whenever both are stored, even if the remote
                    // service replied.
                    if (!(ipAddressEntity?.ip.isNullOrEmpty() || ipAddressEntity?.port.isNullOrEmpty())) {
                        url += "&ip=${ipAddressEntity?.ip}&port=${ipAddressEntity?.port}"
                    }

                }
            }
        } catch (e: Exception) {
            // A null exception message is logged as an empty string, and the method still returns
            // the empty url.
            Log.e("CETShareView",e.message?:"")
        }
        return url
    }

    /**
     * Each icon is visible exactly when the platform string contains its code; a null platform
     * hides both.
     */
    private fun handleSystemIcon(bean: ShareBean) {
        if (bean.platform?.contains(ANDROID_TYPE) == true) {
            findViewById<View>(R.id.android_icon).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.android_icon).visibility = View.GONE
        }

        if (bean.platform?.contains(IOS_TYPE) == true) {
            findViewById<View>(R.id.apple_icon).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.apple_icon).visibility = View.GONE
        }
    }

    /**
     * Sharing needs a code and MANAGE_EXTERNAL_STORAGE; if the permission is missing and the
     * context is not an Activity, the click does nothing.
     */
    private fun initClick() {
        findViewById<View>(R.id.shar_icon).setOnClickListener {
            if (qrCode == null) {
                Toast.makeText(context, "暂不支持分享下载，请稍后重试", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (PermissionUtils.hasPermission(context, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                handleShare()
            } else {
                (context as? Activity)?.let {
                    PermissionUtils.getPermission(it, arrayOf(Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                        handleShare()
                    }
                }
            }
        }
    }

    /**
     * If saving the bitmap returns null, nothing is shared and no message is shown.
     */
    internal fun handleShare() {
        qrCode?.let {
            val saveBitmapFile = FileUtils.saveBitmapFile(it, context)
            saveBitmapFile?.let {
                val uri = Uri.fromFile(saveBitmapFile)
                ShareUtils.shareImg(context, uri)
            }
        }
    }

    /**
     * Starts a fresh network round with the address and logo that the view's attributes gave.
     */
    fun reloadViewDefault() {
        updateInfo(defaultPath, defaultLogo)
    }

    /**
     * Replaces the share button's image with the given resource.
     */
    fun setShareImg(iconId: Int) {
        findViewById<ImageView>(R.id.shar_icon).setImageResource(iconId)
    }

    /**
     * Starts a new round with address as the fallback; a null centerIcon gives a code with no
     * logo, and the saved defaults are left unchanged.
     */
    fun setQrCodeAddress(address: String, centerIcon: Int? = null) {
        updateInfo(address, centerIcon?.let {
            context.getDrawable(it)
        })
    }


}
