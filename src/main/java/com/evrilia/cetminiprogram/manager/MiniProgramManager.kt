/*
 * Keeps per-id version records as Gson JSON, plus a test-environment flag, in one private
 * SharedPreferences file reached through MiniProgramDelegate.application. startMiniProgram reads a
 * record to compare md5 values and writes one after a verified download.
 */
package com.evrilia.cetminiprogram.manager

import android.content.Context.MODE_PRIVATE
import com.evrilia.cetminiprogram.bean.MiniProgramBean
import com.evrilia.cetminiprogram.i.MiniProgramDelegate
import com.google.gson.Gson

object MiniProgramManager {

    fun getLocalMiniVersionData(mpId: String): MiniProgramBean? {
        // The key is the prefix joined to mpId; a missing entry reads as an empty string.
        val temp = MiniProgramDelegate.application.getSharedPreferences(MINI_PROGRAM_DATA_SP, MODE_PRIVATE)
            .getString(MINI_PROGRAM_VERSION_DATA_NAME + mpId, "")
        // Any parse exception becomes null, which startMiniProgram treats as having no local copy.
        return try {
            Gson().fromJson(temp, MiniProgramBean::class.java)
        } catch (e: java.lang.Exception) {
            null
        }
    }

    fun saveMiniVersionData(data: MiniProgramBean) {
        val editor =
            MiniProgramDelegate.application.getSharedPreferences(MINI_PROGRAM_DATA_SP, MODE_PRIVATE).edit()
        // A null mpId is stored under the bare prefix; apply writes in the background.
        editor.putString(MINI_PROGRAM_VERSION_DATA_NAME + (data.mpId ?: ""), Gson().toJson(data))
        editor.apply()
    }

    fun saveTestVersion(isTest: Boolean) {
        val editor =
            MiniProgramDelegate.application.getSharedPreferences(MINI_PROGRAM_DATA_SP, MODE_PRIVATE).edit()
        editor.putBoolean(MINI_PROGRAM_TEST_VALUE, isTest)
        editor.apply()
    }

    fun getIsTestVersion(): Boolean {
        // Defaults to false when never saved, so requests use the release environment.
        return MiniProgramDelegate.application.getSharedPreferences(MINI_PROGRAM_DATA_SP, MODE_PRIVATE)
            .getBoolean(MINI_PROGRAM_TEST_VALUE, false)
    }

    private const val MINI_PROGRAM_VERSION_DATA_NAME = "mini_program_version_data_sp_name"

    private const val MINI_PROGRAM_DATA_SP = "miniProgram_data_sp"

    private const val MINI_PROGRAM_TEST_VALUE = "miniProgram_test_value"

}
