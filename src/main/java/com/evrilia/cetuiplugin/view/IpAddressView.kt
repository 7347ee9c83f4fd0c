/*
 * An ImageView that opens a dialog on each tap for entering an IP address and port, which are
 * loaded and saved through IpAddressViewSpEngine. Every constructor calls init, which reads the
 * show_dialog_when_empty attribute and builds one dialog that all later calls share. Each time the
 * dialog is shown, its fields are refilled from storage. On confirm it validates the input, saves
 * it, passes it to the listener set by setOnConfirmListener, then closes. If nothing is stored and
 * the attribute allows it, the dialog opens at once during construction.
 */
package com.evrilia.cetuiplugin.view

import android.app.Dialog
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.evrilia.cetuiplugin.R
import com.evrilia.cetuiplugin.utils.IpAddressViewSpEngine
import com.evrilia.cetuiplugin.utils.UIPluginOptions
import java.util.Locale

/**
 * Description: 用于设置IP地址的View
 */
class IpAddressView : ImageView {
    constructor(context: Context?) : super(context) {
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(attrs)
    }

    /**
     * The flag defaults to true both when attrs is null (a view built in code) and when the
     * attribute is absent from the XML.
     */
    private fun init(attrs: AttributeSet?) {
        //判断是否需要在IP和端口为空时弹出dialog
        var showDialogWhenEmpty = true
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.IpAddressView
            )
            showDialogWhenEmpty = typedArray.getBoolean(
                R.styleable.IpAddressView_show_dialog_when_empty, true
            )
            typedArray.recycle()
        }
        initDialog(showDialogWhenEmpty)
        setOnClickListener {
            //点击显示对话框
            noticeDialog.show()
        }
    }

    private fun initDialog(showDialogWhenEmpty: Boolean) {
        noticeDialog = Dialog(context)
        noticeDialog.setContentView(R.layout.ip_address_dialog)
        val ip = noticeDialog.findViewById<EditText>(R.id.ip)
        val port = noticeDialog.findViewById<EditText>(R.id.port)
        // Refilling on every show discards edits left behind by a cancel, unless storage returns
        // null, in which case the fields keep their current text.
        noticeDialog.setOnShowListener {
            //显示之前sp获取数据
            IpAddressViewSpEngine.getIpAndPort(context)?.let {
                ip.setText(it.ip ?: "")
                port.setText(it.port ?: "")
            }
        }
        noticeDialog.findViewById<View>(R.id.cancel).setOnClickListener {
            noticeDialog.dismiss()
        }
        noticeDialog.findViewById<View>(R.id.confirm).setOnClickListener {
            var ipStr = ip.text?.toString()
            val portStr = port.text?.toString()
            if (ipStr.isNullOrEmpty() || portStr.isNullOrEmpty()) {
                Toast.makeText(
                    context, R.string.please_input_ip, Toast.LENGTH_SHORT
                ).show()
            } else {
                ipStr = ipStr.trim()
                if (!ipStr.lowercase(Locale.ROOT).startsWith("http")) {
                    ipStr = "http://$ipStr"
                }
                //判断输入的ip是否对
                if (IpAddressViewSpEngine.isUrlValid(ipStr)) {
                    //保存到sp中
                    IpAddressViewSpEngine.putIpAndPortIntoSp(
                        context, ipStr, portStr
                    )
                    Toast.makeText(
                        context, R.string.set_success, Toast.LENGTH_SHORT
                    ).show()
                    // The listener runs only after a valid save and before dismiss. It receives
                    // the trimmed, prefixed IP and the port exactly as typed.
                    block?.invoke(ipStr, portStr)
                    noticeDialog.dismiss()
                } else {
                    Toast.makeText(
                        context, R.string.input_ip_right, Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
        noticeDialog.findViewById<View>(R.id.delete_ip).setOnClickListener {
            ip.setText("")
        }
        noticeDialog.findViewById<View>(R.id.delete_port).setOnClickListener {
            port.setText("")
        }
        // The dialog opens automatically only when nothing is stored or both parts are empty. A
        // stored port with an empty IP is enough to stop it.
        val ipAndPort = IpAddressViewSpEngine.getIpAndPort(context)
        if (showDialogWhenEmpty && (ipAndPort == null || (ipAndPort.ip.isNullOrEmpty() && ipAndPort.port.isNullOrEmpty()))) {
            noticeDialog.show()
        }
    }

    /**
     * This is null until setOnConfirmListener is called, and each later call replaces the previous
     * listener.
     */
    private var block: ((ip: String, port: String) -> Unit)? = null

    fun setOnConfirmListener(block: (ip: String, port: String) -> Unit) {
        this.block = block
    }

    /**
     * This is assigned in initDialog, which every constructor reaches before any other member can
     * use it.
     */
    private lateinit var noticeDialog: Dialog

    /**
     * An option left null keeps the layout's current text or color. The ip and port options set
     * the EditText contents, and the show listener overwrites them whenever storage returns data.
     */
    fun setDialogOptions(option: IpAddressViewOptions) {
        val title = noticeDialog.findViewById<TextView>(R.id.title)
        option.title?.let { title.text = it }
        option.titleColor?.let { title.setTextColor(it) }
        val ipTV = noticeDialog.findViewById<TextView>(R.id.ip)
        option.ip?.let { ipTV.text = it }
        option.ipColor?.let { ipTV.setTextColor(it) }
        val portTV = noticeDialog.findViewById<TextView>(R.id.port)
        option.port?.let { portTV.text = it }
        option.portColor?.let { portTV.setTextColor(it) }
        val cancelTV = noticeDialog.findViewById<TextView>(R.id.cancel)
        option.cancel?.let { cancelTV.text = it }
        option.cancelColor?.let { cancelTV.setTextColor(it) }
        val confirmTV = noticeDialog.findViewById<TextView>(R.id.confirm)
        option.confirm?.let { confirmTV.text = it }
        option.confirmColor?.let { confirmTV.setTextColor(it) }
    }

    /**
     * Only confirmColor has a non-null default, UIPluginOptions.themeColor, read when the options
     * object is created. Unless set, the confirm button is therefore the only element that gets
     * recolored.
     */
    class IpAddressViewOptions(
        var title: String? = null,
        var titleColor: Int? = null,
        var ip: String? = null,
        var ipColor: Int? = null,
        var port: String? = null,
        var portColor: Int? = null,
        var cancel: String? = null,
        var cancelColor: Int? = null,
        var confirm: String? = null,
        var confirmColor: Int? = UIPluginOptions.themeColor
    ) {
        /**
         * All setters change one shared instance, and build returns that same object. Calling a
         * setter after build also changes options that were already built.
         */
        class Builder {
            private val instance: IpAddressViewOptions = IpAddressViewOptions()

            fun title(str: String) = apply {
                instance.title = str
            }

            fun titleColor(color: Int) = apply {
                instance.titleColor = color
            }

            fun ip(str: String) = apply {
                instance.ip = str
            }

            fun ipColor(color: Int) = apply {
                instance.ipColor = color
            }

            fun port(str: String) = apply {
                instance.port = str
            }

            fun portColor(color: Int) = apply {
                instance.portColor = color
            }

            fun cancel(str: String) = apply {
                instance.cancel = str
            }

            fun cancelColor(color: Int) = apply {
                instance.cancelColor = color
            }

            fun confirm(str: String) = apply {
                instance.confirm = str
            }

            fun confirmColor(color: Int) = apply {
                instance.confirmColor = color
            }

            fun build() = instance
        }
    }
}
