/*
 * Robolectric test that clicks each of the three rows of CETBackgroundSettingActivity and checks
 * the intent each click starts. The two battery-optimisation intents are first registered with the
 * shadow package manager so that they resolve. The clicks then run in a fixed order, and each
 * started intent is taken from the shadow activity's queue right after its own click.
 */
package com.evrilia.cetuiplugin

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.provider.Settings
import android.view.View
import com.evrilia.cetuiplugin.activity.CETBackgroundSettingActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CETBackgroundSettingActivityTest {

    @Test
    fun eachRowStartsItsSettingsScreen() {
        val activity = Robolectric.buildActivity(CETBackgroundSettingActivity::class.java).setup().get()
        val appUri = Uri.parse("package:" + activity.packageName)
        val exemption = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS).setData(appUri)
        val optimisation = Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)
        for (intent in listOf(exemption, optimisation)) { // the device's settings app answers both
            // The resolve info names the settings package and a class, which is enough for the
            // package manager to report a match for the intent.
            shadowOf(activity.packageManager).addResolveInfoForIntent(intent, ResolveInfo().apply {
                activityInfo = ActivityInfo().apply { packageName = "com.android.settings"; name = "Settings" }
            })
        }
        // nextStartedActivity removes the intent it returns from the queue, so each call yields
        // the intent started by this click and not by an earlier one.
        val started = { id: Int ->
            activity.findViewById<View>(id).performClick()
            shadowOf(activity).nextStartedActivity
        }

        // The exemption row must carry this app's package URI as data, so the action and the data
        // are compared together as a pair.
        assertEquals(exemption.action to appUri, started(R.id.battery_setting).let { it.action to it.data })
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS to appUri, started(R.id.background_setting).let { it.action to it.data })
        assertEquals(optimisation.action, started(R.id.high_power_setting).action)
    }
}
