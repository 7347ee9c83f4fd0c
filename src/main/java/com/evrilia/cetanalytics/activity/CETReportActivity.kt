/*
 * Collects a feedback report: the user types a question and an optional contact, a counter shows
 * the question's length, and the confirm button hands both to CETAnalytics.report before closing
 * the screen. onCreate inflates the layout first, then wires the views in initView, and only after
 * that tints the button, since both steps look views up by id. The caller sets the button colour
 * through the THEME_COLOR extra.
 */
package com.evrilia.cetanalytics.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.evrilia.cetanalytics.R
import com.evrilia.cetanalytics.analytics.CETAnalytics
import com.evrilia.cetanalytics.annotation.AnalyticsOption
import com.evrilia.cetanalytics.constant.Constants

@AnalyticsOption(name = "意见反馈")
class CETReportActivity : AppCompatActivity() {

    companion object {
        /**
         * Intent extra key read by initColor; callers put an Int colour under it.
         */
        const val THEME_COLOR = "theme_color"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cet_report)
        initView()
        initColor()
    }

    private fun initColor() {
        // A missing extra yields the default 0, so 0 means no theme colour, and a colour whose Int
        // value is 0 can't be applied this way.
        val color = intent.getIntExtra(THEME_COLOR, 0)
        if (color != 0) {
            findViewById<View>(R.id.confirm_button).setBackgroundColor(color)
        }
    }

    private fun initView() {
        val activity = this
        val questionView = findViewById<EditText>(R.id.question_text)
        questionView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val flagNumText = findViewById<TextView>(R.id.flag)
                // Shows the character count: typing "abc" sets the counter to 3, and clearing the
                // field resets it to 0.
                if (s == null || s.isEmpty()) {
                    flagNumText.text = "0"
                } else {
                    flagNumText.text = s.toString().length.toString()
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

        })
        val connectView = findViewById<EditText>(R.id.connect_text)
        val confirmButton = findViewById<TextView>(R.id.confirm_button)
        confirmButton.setOnClickListener {
            // An empty question blocks the report and only shows a toast, so the screen stays
            // open.
            if (questionView.text?.toString().isNullOrEmpty()) {
                Toast.makeText(
                    activity.applicationContext,
                    R.string.null_question,
                    Toast.LENGTH_SHORT
                )
                    .show()
            } else {
                var connectStr = connectView.text?.toString()
                // The contact becomes the event key in CETAnalyticsCore.report, so an empty one is
                // replaced by Constants.REPORT_DEFAULT_TEXT.
                if (connectStr.isNullOrEmpty()) {
                    connectStr = Constants.REPORT_DEFAULT_TEXT
                }
                CETAnalytics.report(
                    connectStr,
                    questionView.text.toString()
                )
                Toast.makeText(
                    activity.applicationContext,
                    R.string.report_success,
                    Toast.LENGTH_SHORT
                )
                    .show()
                activity.finish()
            }
        }
        val finishTag = findViewById<View>(R.id.image)
        // Closes the screen without sending anything.
        finishTag.setOnClickListener {
            activity.finish()
        }
    }
}
