/*
 * A bottom-anchored popup keypad that types into a hex field, a decimal field, or one bound
 * external EditText. Its hex and decimal fields are kept in sync as the user types. Construction
 * inflates the layout, turns off the system keyboard for the two internal fields, and recursively
 * makes this object the click listener of every leaf view under debug_root. In onClick, a plain
 * TextView key inserts its text at the cursor of whichever target has focus, and an ImageView key
 * deletes the character before the cursor. bindEditText and switchModel decide whether the bound
 * field is fed by this popup or by the system input method, while show and dismiss add and remove
 * bottom padding on the activity's content view.
 */
package com.evrilia.cetuiplugin.dialog

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.text.InputType
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import com.evrilia.cetuiplugin.R
import com.evrilia.cetuiplugin.utils.SystemInfoUtils

class CETDebugDialog(
    val activity: Activity
) : PopupWindow(activity), View.OnClickListener {

    private lateinit var hexEdit: EditText
    private lateinit var decEdit: EditText
    // 当前激活的dialog类型
    var type = DEBUG_KEY_BOARD
        private set

    /**
     * The two modes differ only in bit 0, which is what lets switchModel toggle with xor 1: 0 xor
     * 1 = 1 and 1 xor 1 = 0.
     */
    companion object {
        const val DEBUG_KEY_BOARD = 0

        const val LOCAL_KEY_BOARD = 1
    }

    // 绑定需要控制的editText
    private var bindEditText: EditText? = null

    /**
     * initView must run first, because initClick reads contentView, which initView assigns.
     */
    init {
        initView()
        initClick()
    }

    private fun initView() {
        // Inflated with no parent, so the root's own layout params are not applied; the popup's
        // width and height are set explicitly below.
        val root = LayoutInflater.from(activity)
            .inflate(R.layout.dialog_cet_debug, null, false)
        contentView = root
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        initEditChange()
    }

    private fun initEditChange() {
        hexEdit = contentView.findViewById(R.id.hex_edit)
        decEdit = contentView.findViewById(R.id.dec_edit)
        // Focus on these fields does not raise the system keyboard, so the popup keys are their
        // only input.
        hexEdit.setShowSoftInputOnFocus(false)
        decEdit.setShowSoftInputOnFocus(false)
    }

    /**
     * Does nothing in LOCAL_KEY_BOARD mode, so after switchModel to that mode the touch listener
     * in bindEditText no longer opens the popup.
     */
    fun show() {
        if (type == DEBUG_KEY_BOARD) {
            showAtLocation(activity.findViewById<View>(android.R.id.content), Gravity.BOTTOM, 0, 0)
            val debugRoot = contentView.findViewById<View>(R.id.debug_root)
            // Posted so it runs after layout, when debugRoot.height has been measured.
            debugRoot.post {
                // 每显示一次额外判断一下当前dialog是否被遮挡
                val locationArray = IntArray(2) { 0 }
                bindEditText?.getLocationOnScreen(locationArray)
                val editLocationY = locationArray[1]
                val screenHeight = SystemInfoUtils.getScreenHeight(activity)
                // Uses the bound field's bottom plus the keypad height; if that passes the screen
                // bottom the field would sit under the keypad. With no bound field the Y stays 0.
                if (editLocationY + (bindEditText?.height ?: 0) + debugRoot.height > screenHeight) {
                    // 当前edittext到了被遮挡的高度
                    val container = activity.window.decorView.findViewById<View>(android.R.id.content)
                    val left = container.paddingLeft
                    val top = container.paddingTop
                    val right = container.paddingRight
                    // Example: field top 1500, field height 100, keypad 600, screen 2000 gives
                    // 1500 + 100 + 600 = 2200 > 2000, so the bottom padding becomes 200; dismiss
                    // sets it back to 0.
                    val paddingHeight = editLocationY + debugRoot.height - screenHeight + bindEditText!!.height
                    container.setPadding(left, top, right, paddingHeight)
                }
            }
        }
    }

    /**
     * Meant to be called from the host's back handling; true means the popup was open and has been
     * closed.
     */
    fun onBackPress(): Boolean {
        if (isShowing) {
            dismiss()
            return true
        }
        return false
    }

    override fun onClick(v: View?) {
        // EditText is excluded because it is itself a TextView, so a click on an edit field
        // reached by setClickListener is not treated as a key.
        if (v is TextView && v !is EditText) {
            if (hexEdit.hasFocus()) {
                // 当前编辑的是16进制
                val pos = hexEdit.selectionStart + 1
                val appendChar = v.text.toString()
                appendText(hexEdit, appendChar)
                handleHexToDec()
                hexEdit.setSelection(pos)
            } else if (decEdit.hasFocus()) {
                // 当前编辑的是10进制
                // 判断这次增加是否是数字
                val curStr = v.text.toString()
                // Only keys whose text parses as a number are accepted here, so "F" shows the
                // toast while "7" is inserted.
                val num = curStr.toLongOrNull()
                if (num == null) {
                    // 无法转换成数字
                    Toast.makeText(contentView.context, "请输入正确数据", Toast.LENGTH_SHORT).show()
                    return
                }
                val pos = decEdit.selectionStart + 1
                appendText(decEdit, v.text.toString())
                handleDecToHex()
                decEdit.setSelection(pos)
            } else {
                // 当前非软键盘编辑，有可能是本地键盘编辑
                if (bindEditText != null) {
                    // Reached when neither internal field has focus, which is the state the
                    // bindEditText touch listener leaves by calling clearKeyBoardFocus.
                    val pos = bindEditText!!.selectionStart + 1
                    appendText(bindEditText!!, v.text.toString())
                    bindEditText!!.setSelection(pos)
                }
            }
        } else if (v is ImageView) {
            if (hexEdit.hasFocus()) {
                // 当前编辑的是16进制
                val pos = if (hexEdit.selectionStart - 1 >= 0) hexEdit.selectionStart - 1 else 0
                removeEditInfo(hexEdit)
                handleHexToDec()
                hexEdit.setSelection(pos)
            } else if (decEdit.hasFocus()) {
                // 当前编辑的是10进制
                val pos = if (decEdit.selectionStart - 1 >= 0) decEdit.selectionStart - 1 else 0
                removeEditInfo(decEdit)
                handleDecToHex()
                decEdit.setSelection(pos)
            } else {
                // 当前非软键盘编辑，有可能是本地键盘编辑
                if (bindEditText != null) {
                    val pos = if (bindEditText!!.selectionStart - 1 >= 0) bindEditText!!.selectionStart - 1 else 0
                    removeEditInfo(bindEditText!!)
                    bindEditText!!.setSelection(pos)
                }
            }
        }
    }

    private fun appendText(editText: EditText, str: String) {
        // Inserts at selectionStart rather than appending, and a selected range is not replaced.
        // Example: "12|3" plus "4" gives "1243".
        val sb = StringBuilder(editText.text)
        sb.insert(editText.selectionStart, str)
        editText.setText(sb.toString())
    }

    private fun removeEditInfo(editText: EditText) {
        // Deletes the one character before the cursor. Example: "123" with the cursor at 2 removes
        // index 1, giving "13".
        val pos = editText.selectionStart - 1
        if (pos >= 0) {
            val sb = editText.text
            sb.delete(pos, pos + 1)
            editText.setText(sb)
        }
    }

    private fun handleHexToDec() {
        val hex = hexEdit.text?.toString()
        // An empty hex field clears both fields.
        if (hex.isNullOrEmpty()) {
            hexEdit.setText("")
            decEdit.setText("")
        } else {
            // Any length converts; a string that is not valid hex gives null, and the decimal
            // field then shows the text "null". The keypad types only hex digits.
            val dec = hex.toBigIntegerOrNull(16)
            hexEdit.setText(hex)
            decEdit.setText(dec.toString())
        }
    }

    private fun handleDecToHex() {
        val dec = decEdit.text?.toString()
        if (dec.isNullOrEmpty()) {
            hexEdit.setText("")
            decEdit.setText("")
        } else {
            // Input is limited to numeric keys, and any length converts.
            val hex = dec.toBigInteger().toString(16).uppercase()
            hexEdit.setText(hex)
            decEdit.setText(dec)
        }
    }

    /**
     * Bottom padding is reset to 0 on every dismiss, including back press and switching modes,
     * whatever value it had before show.
     */
    override fun dismiss() {
        val container = activity.window.decorView.findViewById<View>(android.R.id.content)
        container.setPadding(container.paddingLeft, container.paddingTop, container.paddingRight, 0)
        super.dismiss()
    }

    private fun initClick() {
        val debugRoot = contentView.findViewById<ViewGroup>(R.id.debug_root)
        // Without a debug_root view no key gets a listener.
        if (debugRoot != null) {
            setClickListener(debugRoot)
        }
    }

    // 清除edit的焦点,软键盘如果获取焦点唤起也没用
    private fun clearKeyBoardFocus() {
        hexEdit.clearFocus()
        decEdit.clearFocus()
    }

    /**
     * Depth-first walk where only leaf views get this listener; the ViewGroups themselves are not
     * clickable through it.
     */
    private fun setClickListener(vp: ViewGroup) {
        val childCount = vp.childCount
        for (x in 0 until childCount) {
            val child = vp.getChildAt(x)
            if (child is ViewGroup) {
                setClickListener(child)
            } else {
                child.setOnClickListener(this)
            }
        }
    }

    /**
     * Only one field is bound; a later call replaces it but leaves the earlier field's touch
     * listener in place. Returning false from the touch listener lets the EditText still handle
     * the touch, for example to place its cursor.
     */
    fun bindEditText(editText: EditText) {
        bindEditText = editText
        editText.setShowSoftInputOnFocus(false)
        editText.inputType = InputType.TYPE_CLASS_TEXT
        editText.setOnTouchListener { _, ev ->
            if (ev?.action == MotionEvent.ACTION_DOWN) {
                // The bound field takes focus and the internal fields drop theirs, so onClick
                // routes key presses to the bound field.
                editText.requestFocus()
                show()
                clearKeyBoardFocus()
            }
            return@setOnTouchListener false
        }
    }

    /**
     * Switching to the debug keypad hides the system keyboard and opens the popup 500 ms later,
     * only if the bound field is focused. Switching to local lets the system keyboard appear and,
     * if the popup is open, replaces it with the system keyboard.
     */
    fun switchModel() {
        type = type xor LOCAL_KEY_BOARD
        when (type) {
            DEBUG_KEY_BOARD -> {
                // 当前切换到调试模式，切成本地键盘不弹出系统键盘
                bindEditText?.setShowSoftInputOnFocus(false)
                // 当前是否有获取焦点
                val isBindFocus = true == bindEditText?.hasFocus()
                if (isBindFocus) {
                    // 隐藏掉系统键盘
                    hideLocalKeyBoard()
                    // 延时500ms弹出当前dialog
                    Handler(Looper.getMainLooper()).postDelayed(Runnable { show() }, 500)
                }
            }
            LOCAL_KEY_BOARD -> {
                // 当前切换到输入模式，切成非本地键盘冲出系统键盘
                bindEditText?.setShowSoftInputOnFocus(true)
                if (isShowing) {
                    // 隐藏掉DEBUG键盘并且显示本地键盘
                    dismiss()
                    showLocalKeyBoard()
                }
            }
        }
    }

    private fun showLocalKeyBoard() {
        // Focus is requested first because showSoftInput is given the bound field as its target
        // view.
        bindEditText?.requestFocus()
        val inputService = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputService.showSoftInput(bindEditText, 0)
    }

    private fun hideLocalKeyBoard() {
        val inputService = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputService.hideSoftInputFromWindow(bindEditText?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }
}
