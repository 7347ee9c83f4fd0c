/*
 * Lets the user switch between test and normal mini program versions. Both constructors inflate
 * the same layout and call initSwitch, which starts the switch from MiniProgramManager's stored
 * flag. Confirm saves the switch state and closes the dialog, while cancel closes it without
 * saving, so any toggling is discarded.
 */
package com.evrilia.cetminiprogram.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.Switch
import com.evrilia.cetminiprogram.R
import com.evrilia.cetminiprogram.manager.MiniProgramManager

class MiniProgramEnvironmentDialog : Dialog {

    constructor(context: Context) : super(context) {
        setContentView(R.layout.mini_program_environment_dialog_layout)
        initSwitch()
    }

    constructor(context: Context, themeResId: Int) : super(context, themeResId) {
        setContentView(R.layout.mini_program_environment_dialog_layout)
        initSwitch()
    }

    private fun initSwitch() {
        val switch = findViewById<Switch>(R.id.dialog_switch)
        switch.isChecked = MiniProgramManager.getIsTestVersion()
        findViewById<View>(R.id.confirm_text).setOnClickListener {
            MiniProgramManager.saveTestVersion(switch.isChecked)
            dismiss()
        }
        findViewById<View>(R.id.cancel_text).setOnClickListener { dismiss() }
    }
}
