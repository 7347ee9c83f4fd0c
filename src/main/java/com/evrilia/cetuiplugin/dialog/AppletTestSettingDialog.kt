/*
 * Plain Dialog tied to the given activity, with nothing added.
 */
package com.evrilia.cetuiplugin.dialog

import android.app.Activity
import android.app.Dialog

class AppletTestSettingDialog(activity: Activity) : Dialog(activity)
