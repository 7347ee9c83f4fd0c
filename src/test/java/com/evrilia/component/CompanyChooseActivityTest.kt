/*
 * Tests the station and energy pickers. A tree is stored in StationTreeInfo or EnergyTreeInfo, and
 * a clone is placed in the picker's static infoList before the activity is built. The tests then
 * search, expand, select and confirm, and check the result code and the serialized node. They also
 * check that both pickers keep their list across recreate, and that an empty tree closes the
 * picker with a toast. Rows are read by laying the RecyclerView out large enough that each adapter
 * position has a view holder.
 */
package com.evrilia.component

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evrilia.component.activity.CompanyChooseActivity
import com.evrilia.component.activity.EnergyChooseActivity
import com.evrilia.component.bean.EnergyInfoBean
import com.evrilia.component.bean.StationInfoBean
import com.evrilia.component.utils.EnergyTreeInfo
import com.evrilia.component.utils.StationTreeInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CompanyChooseActivityTest {

    /**
     * A node with no children gets null rather than an empty list. All nodes share the same
     * nodeType, and nodeName and text are both set to the label.
     */
    private fun node(id: Long, text: String, vararg children: StationInfoBean) =
        StationInfoBean(nodeId = id, nodeType = 269615104, nodeName = text, text = text,
            children = if (children.isEmpty()) null else arrayListOf(*children))

    /** Opens the picker the way EventAlarmsFragment does: the tree handed over, request 52. */
    private fun openPicker(tree: ArrayList<StationInfoBean>): Activity {
        StationTreeInfo.putIntoList(tree)
        // The activity reads the static infoList, so the list must be set before buildActivity; a
        // clone is passed rather than the stored list itself.
        CompanyChooseActivity.infoList = StationTreeInfo.cloneList()
        val activity = Robolectric.buildActivity(CompanyChooseActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * findViewHolderForAdapterPosition answers only for laid-out positions, so the list is
     * measured and laid out to 1000x4000 first.
     */
    private fun row(recycler: RecyclerView, position: Int): View {
        recycler.measure(0, 0)
        recycler.layout(0, 0, 1000, 4000)
        return recycler.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Counts items from the adapter, not from attached children, so a row the search has removed
     * cannot be counted.
     */
    private fun rows(recycler: RecyclerView): List<String> = (0 until recycler.adapter!!.itemCount).map {
        row(recycler, it).findViewById<TextView>(R.id.text).text.toString()
    }

    @Test
    fun searchExpandAndConfirmReturnTheChosenStation() {
        val activity = openPicker(arrayListOf(
            node(1, "一号站", node(11, "进线柜"), node(12, "出线柜")),
            node(2, "二号站", node(21, "变压器"))
        ))
        val recycler = activity.findViewById<RecyclerView>(R.id.recycler)
        assertEquals(listOf("一号站", "二号站"), rows(recycler))

        activity.findViewById<TextView>(R.id.edit_text).text = "变压"
        // The search keeps the matching device 变压器 and its station, and drops the first station
        // entirely.
        assertEquals(listOf("二号站", "变压器"), rows(recycler))

        activity.findViewById<TextView>(R.id.edit_text).text = ""
        // Clearing the search returns to the top level, and the img of row 0 expands 一号站, so its
        // two children are inserted right after it.
        row(recycler, 0).findViewById<View>(R.id.img).performClick()
        assertEquals(listOf("一号站", "进线柜", "出线柜", "二号站"), rows(recycler))

        activity.findViewById<TextView>(R.id.confirm).performClick()
        // Confirming before a row is selected only shows this toast and leaves the activity open.
        assertEquals(activity.getString(R.string.null_company_choose), ShadowToast.getTextOfLatestToast())

        // After the expansion, position 2 is 出线柜, node 12.
        row(recycler, 2).performClick()
        activity.findViewById<TextView>(R.id.confirm).performClick()
        assertTrue(activity.isFinishing)
        // A confirmed choice finishes the activity with result code 520 and puts the node under
        // "event_result".
        assertEquals(520, shadowOf(activity).resultCode)
        val chosen = shadowOf(activity).resultIntent.getSerializableExtra("event_result") as StationInfoBean
        assertEquals(12L, chosen.nodeId)
    }

    @Test
    fun aRotatedPickerKeepsItsList() {
        StationTreeInfo.putIntoList(arrayListOf(node(1, "一号站"), node(2, "二号站")))
        CompanyChooseActivity.infoList = StationTreeInfo.cloneList()
        // recreate destroys the activity and builds a new one, as a rotation does; the list must
        // still be there afterwards.
        val stations = Robolectric.buildActivity(CompanyChooseActivity::class.java).setup().recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(stations.get().isFinishing)
        assertEquals(listOf("一号站", "二号站"), rows(stations.get().findViewById(R.id.recycler)))

        EnergyTreeInfo.putIntoList(arrayListOf(EnergyInfoBean(NodeID = 5001, text = "园区总能耗")))
        EnergyChooseActivity.infoList = EnergyTreeInfo.cloneList()
        val energy = Robolectric.buildActivity(EnergyChooseActivity::class.java).setup().recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(energy.get().isFinishing)
        assertEquals(listOf("园区总能耗"), rows(energy.get().findViewById(R.id.recycler)))
    }

    @Test
    fun anEmptyTreeClosesThePicker() {
        // An empty tree makes the picker finish as soon as it starts and shows the wait message.
        val activity = openPicker(arrayListOf())
        assertTrue(activity.isFinishing)
        assertEquals("请等待数据加载完成", ShadowToast.getTextOfLatestToast())
    }
}
