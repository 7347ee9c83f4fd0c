/*
 * Tests the live search of CETNodeView on a two-level station tree. After each change to the
 * search box, the main looper is drained and the texts of the laid-out rows are read. An empty box
 * shows the top level. A keyword shows each match with its chain of folders, and clearing the box
 * returns to the top level.
 */
package com.evrilia.cetuiplugin

import android.app.Activity
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evrilia.cetuiplugin.utils.DirBean
import com.evrilia.cetuiplugin.view.CETNodeView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Minimal DirBean for the test: the name becomes the text, and a node is a folder only when it is
 * given children.
 */
class Node(name: String = "", vararg children: Node) : DirBean<Node>() {
    init {
        text = name
        dir = children.isNotEmpty()
        this.children = arrayListOf(*children)
    }

    /**
     * Returns an empty Node, with blank text, no children and dir false.
     */
    override fun newInstance() = Node()
}

@RunWith(RobolectricTestRunner::class)
class CETNodeViewTest {

    @Test
    fun searchNarrowsTheTree() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = CETNodeView(activity)
        activity.setContentView(view)
        view.updateInfo(arrayListOf(Node("一号站", Node("进线柜"), Node("馈线柜")), Node("二号站", Node("馈线二柜", Node("2#开关")))))
        // updateInfo and the text watcher post their work, so the looper is drained before the
        // rows are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("一号站", "二号站"), rows(view))

        view.findViewById<EditText>(R.id.edit).setText("进线")
        shadowOf(Looper.getMainLooper()).idle()
        // Only the first station matches "进线" through its child, so its sibling 馈线柜 and the second
        // station are left out.
        assertEquals(listOf("一号站", "进线柜"), rows(view))

        // a match two levels down shows each of its folders once
        view.findViewById<EditText>(R.id.edit).setText("开关")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("二号站", "馈线二柜", "2#开关"), rows(view))

        view.findViewById<EditText>(R.id.edit).setText("")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("一号站", "二号站"), rows(view))
    }

    /**
     * Reads only the row views the RecyclerView has attached, in screen order, not every item in
     * its adapter.
     */
    private fun rows(view: CETNodeView): List<String> {
        val recycler = view.findViewById<RecyclerView>(R.id.recycle)
        return (0 until recycler.childCount).map { recycler.getChildAt(it).findViewById<TextView>(R.id.text).text.toString() }
    }
}
