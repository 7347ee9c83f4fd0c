/*
 * Walks ImageGalleryChooseFragment through picking images. A fake media provider serves three
 * images. The fragment's add cell starts CETImageGridActivity for a result, and the test builds
 * that activity from the same intent. It ticks two images, confirms, and hands the picker's result
 * code and intent back to the host so the fragment can fill its list. Deleting the first cell must
 * leave the other image.
 */
package com.evrilia.cetuiplugin

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.evrilia.cetuiplugin.activity.CETImageGridActivity
import com.evrilia.cetuiplugin.fragment.ImageGalleryChooseFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment

/** The device's gallery: three images. */
class GalleryProvider : ContentProvider() {
    /**
     * Returning true tells the framework the provider started successfully.
     */
    override fun onCreate() = true
    /**
     * Ignores the projection, selection and sort order, and always answers with the same three
     * rows holding only _id 1, 2 and 3.
     */
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
        MatrixCursor(arrayOf("_id")).apply { addRow(arrayOf(1L)); addRow(arrayOf(2L)); addRow(arrayOf(3L)) }
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
}

@RunWith(RobolectricTestRunner::class)
class ImageGalleryChooseFragmentTest {

    @Test
    fun picksTwoImagesThroughTheAddCellAndDeletesOne() {
        Robolectric.setupContentProvider(GalleryProvider::class.java, "media")
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The CAMERA permission is granted on the application before the fragment is added.
        shadowOf(host.application).grantPermissions(Manifest.permission.CAMERA)
        ShadowEnvironment.addExternalDir("sdcard")
        val fragment = ImageGalleryChooseFragment()
        // commitNow attaches the fragment at once, so requireView can be called right after.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val cells = fragment.requireView() as RecyclerView
        // While no image is chosen, the list holds only the add cell, at position 0; tapping its
        // img starts the picker for a result.
        cells.getChildAt(0).findViewById<View>(R.id.img).performClick()

        val pick = shadowOf(host).nextStartedActivityForResult
        assertEquals(CETImageGridActivity::class.java.name, pick.intent.component?.className)
        val picker = Robolectric.buildActivity(CETImageGridActivity::class.java, pick.intent).setup().get()
        val screen = picker.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        // The picker's root view is its layout's top group, and the GridView is that group's
        // second child.
        val grid = screen.getChildAt(1) as GridView
        grid.getChildAt(1).findViewById<View>(R.id.cb_check).performClick() // cell 0 is the camera
        grid.getChildAt(3).findViewById<View>(R.id.cb_check).performClick()
        picker.findViewById<View>(R.id.btn_ok).performClick()
        // Robolectric does not return results between activities by itself, so the picker's result
        // code and data are passed to the host by hand.
        shadowOf(host).receiveResult(pick.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()

        val images = fragment.getImageList()
        // The URIs are built from the ids of grid cells 1 and 3, which are _id 1 and 3.
        assertEquals(listOf("content://media/external/images/media/1", "content://media/external/images/media/3"),
            images.map { it.uri.toString() })
        assertEquals(3, cells.childCount) // two images and the add cell

        // Cell 0 now holds the first picked image, so its delete button removes image 1.
        cells.getChildAt(0).findViewById<View>(R.id.delete_item).performClick()
        assertEquals(listOf("content://media/external/images/media/3"), fragment.getImageList().map { it.uri.toString() })
    }

}
