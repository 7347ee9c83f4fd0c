/*
 * Adapts the mini-program delegate to the DCloud uni-app SDK, which runs "wgt" packages.
 * initMiniProgram stores the Application and initializes the SDK, and it has to run before
 * anything else here. A downloaded package file goes to onDownloadMiniProgramSuccess, which
 * unpacks it into the SDK run path for its mpId. The SDK's callback then calls
 * startLocalMiniProgram, which opens it on the main thread, passing the bean's arguments as extra
 * data.
 */
package com.evrilia.cetminiprogram.uni.implements_

import android.app.Application
import android.os.Handler
import android.os.Looper
import com.evrilia.cetminiprogram.i.MiniProgramDataBean
import com.evrilia.cetminiprogram.i.MiniProgramDelegate
import com.evrilia.cetminiprogram.log.MiniProgramLogUtils
import io.dcloud.feature.sdk.DCSDKInitConfig
import io.dcloud.feature.sdk.DCUniMPSDK
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration
import io.dcloud.feature.unimp.config.UniMPReleaseConfiguration
import java.io.File

class UNIMiniProgramImplements: MiniProgramDelegate {

    init {
        // Sets FILE_TYPE to "wgt" each time an instance is created.
        FILE_TYPE = "wgt"
    }

    override fun initMiniProgram(application: Application) {
        MiniProgramDelegate.application = application
        // The SDK is set up to show its capsule button and not to keep running in the background.
        val initConfig = DCSDKInitConfig.Builder()
            .setCapsule(true)
            .setEnableBackground(false)
            .build()
        DCUniMPSDK.getInstance().initialize(application, initConfig)
        MiniProgramLogUtils.d("initMiniProgram")
    }

    override fun startLocalMiniProgram(builderBean: MiniProgramDataBean) {
        // Posting to the main looper lets this be called from any thread, including the SDK's
        // release callback.
        Handler(Looper.getMainLooper()).post {
            MiniProgramLogUtils.d("tryStartLocalMiniProgram")
            val mUniMPOpenConfiguration = UniMPOpenConfiguration()
            mUniMPOpenConfiguration.extraData = builderBean.arguments
            DCUniMPSDK.getInstance().openUniMP(application, builderBean.mpId, mUniMPOpenConfiguration)
        }
    }

    override fun onDownloadMiniProgramSuccess(builderBean: MiniProgramDataBean, file: File) {
        MiniProgramLogUtils.d("releaseWgt ${file.absolutePath}")
        val mUniMPReleaseConfiguration = UniMPReleaseConfiguration()
        mUniMPReleaseConfiguration.wgtPath = file.absolutePath
        // The package is opened only after the SDK reports the release is done, so it never opens
        // a half-copied run path.
        DCUniMPSDK.getInstance()
            .releaseWgtToRunPath(
                builderBean.mpId, mUniMPReleaseConfiguration
            ) { code, pArgs -> startLocalMiniProgram(builderBean) }
    }
}
