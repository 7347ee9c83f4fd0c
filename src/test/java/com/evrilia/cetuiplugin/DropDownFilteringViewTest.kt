/*
 * Drives DropDownFilteringView with one multiple-choice vertical filter. The test opens its tab,
 * toggles rows, confirms, and reads the result three ways: through the click listener, through
 * getChooseBean, and through the view's state. It then checks that the panel is hidden and the tab
 * text turns blue. A second setList call must replace the tabs instead of adding to them.
 */
package com.evrilia.cetuiplugin

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evrilia.cetuiplugin.view.DropDownFilteringView
import com.evrilia.cetuiplugin.view.FilterBean
import com.evrilia.cetuiplugin.view.FilterListBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DropDownFilteringViewTest {

    @Test
    fun choosesAndConfirmsAFilterAndReadsItBack() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = DropDownFilteringView(activity)
        activity.setContentView(view)
        val levels = arrayListOf(FilterListBean("一级", "1"), FilterListBean("二级", "2"), FilterListBean("三级", "3"))
        view.setList(listOf(FilterBean("level", DropDownFilteringView.MULTIPLE_CHOOSE, DropDownFilteringView.VERTICAL_TYPE, "等级", levels)))
        var confirmed: List<FilterListBean>? = null
        // Keeps the list the view passes to the listener on confirm, so the test can compare it
        // with getChooseBean afterwards.
        view.setOnClickListener { _, list -> confirmed = list }

        // title_view holds one tab for each FilterBean, so child 0 is the tab of the only filter,
        // 等级.
        view.findViewById<LinearLayout>(R.id.title_view).getChildAt(0).performClick()
        // Moves the clock on a second and runs everything due, so any delayed step of opening the
        // panel has finished before its rows are tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val rows = view.findViewById<RecyclerView>(R.id.recycler)
        rows.getChildAt(0).performClick()
        rows.getChildAt(2).performClick()
        // Tapping rows 0 and 2 ticks 一级 and 三级; tapping row 0 again clears it, so only 三级 (id "3")
        // stays ticked when confirming.
        rows.getChildAt(0).performClick() // untick the first again
        view.findViewById<View>(R.id.confirm_icon).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        assertEquals(listOf("三级"), confirmed?.map { it.name })
        val chosen = view.getChooseBean()
        assertEquals(listOf("level"), chosen.map { it.id })
        assertEquals(listOf("3"), chosen[0].filterList.map { it.id })
        // Confirming closes the panel container.
        assertEquals(View.GONE, view.findViewById<View>(R.id.root_recycle).visibility)
        // After a confirmed choice, the tab title is drawn in blue_trip.
        assertEquals(activity.getColor(R.color.blue_trip), view.findViewById<TextView>(R.id.drop_text).currentTextColor)

        // a new list replaces the filter tabs
        view.setList(listOf(FilterBean("type", DropDownFilteringView.SINGLE_CHOOSE, DropDownFilteringView.VERTICAL_TYPE, "类型", arrayListOf(FilterListBean("越限", "1")))))
        // A list with one FilterBean gives exactly one tab, so the old 等级 tab must be gone.
        assertEquals(1, view.findViewById<LinearLayout>(R.id.title_view).childCount)
    }
}
