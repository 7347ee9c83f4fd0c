/*
 * Decides whether to open a cached mini program or to download a new package first.
 * startMiniProgram asks the server about the id through requestNetMiniProgram and compares the
 * answered md5 with the version record MiniProgramManager stored. On a match it calls
 * startLocalMiniProgram; otherwise it downloads the file, checks its md5, saves the new record and
 * hands the file to onDownloadMiniProgramSuccess. An empty reply, a parse error, a non-success
 * answer, a failed download or a wrong md5 each end in startLocalMiniProgram.
 */
package com.evrilia.cetminiprogram.i

import android.app.Application
import com.evrilia.cetminiprogram.bean.MiniProgramResponse
import com.evrilia.cetminiprogram.download.FileDownloadManagerUtils
import com.evrilia.cetminiprogram.log.MiniProgramLogUtils
import com.evrilia.cetminiprogram.manager.MiniProgramManager
import com.evrilia.cetminiprogram.net.HttpUtils
import com.evrilia.cetminiprogram.view.LoadCircularCombinationView
import com.google.gson.Gson
import java.io.File
import java.math.BigInteger
import java.security.MessageDigest

interface MiniProgramDelegate {

    /**
     * application must be assigned before startMiniProgram or any MiniProgramManager call, or
     * reading the lateinit throws; FILE_TYPE is passed to the download started in
     * startMiniProgram.
     */
    companion object {
        lateinit var application: Application
        lateinit var FILE_TYPE: String
    }

    fun initMiniProgram(application: Application)

    /**
     * 小程序下载成功
     */
    fun onDownloadMiniProgramSuccess(builderBean: MiniProgramDataBean, file: File)

    fun startLocalMiniProgram(builderBean: MiniProgramDataBean)

    /**
     * Posts the id and environment as a JSON body; block receives the raw reply text, which
     * startMiniProgram treats as missing when null or empty.
     */
    fun requestNetMiniProgram(miniProgramId: String, block: (String?) -> Unit) {
        // env is 1 for the release environment and 0 for the test environment
        val body = """
                {
                    "mpId":"$miniProgramId",
                    "env": ${if (!MiniProgramManager.getIsTestVersion()) HttpUtils.RELEASE_ENV else HttpUtils.TEST_ENV}
                }
            """.trimIndent()
        MiniProgramLogUtils.d("requestNetMiniProgram body is $body")
        HttpUtils.handleNetRequest("https://mobile-s1.miniapp.example/publish/mp/api/mobile/check"
            , HttpUtils.POST_REQUEST, body, block)
    }

    /**
     * view only shows download progress and may be null; mpId must be set or the !! throws, which
     * MiniProgramDataBeanBuilder.build guarantees.
     */
    fun startMiniProgram(builderBean: MiniProgramDataBean, view: LoadCircularCombinationView? = null) {
        MiniProgramLogUtils.d("startMiniProgram")
        requestNetMiniProgram(builderBean.mpId!!) {
            MiniProgramLogUtils.d("requestNetMiniProgram response is ${it ?: "null"}")
            if (it == null || it.isEmpty()) {
                startLocalMiniProgram(builderBean)
                return@requestNetMiniProgram
            }
            try {
                val miniProgramResponse = Gson().fromJson(it, MiniProgramResponse::class.java)
                // A non-success code or missing data is thrown on purpose so the catch below falls
                // back to the local copy.
                if (miniProgramResponse.code == HttpUtils.SUCCESS_CODE && miniProgramResponse.data != null) {
                    val localMiniVersionData = MiniProgramManager.getLocalMiniVersionData(builderBean.mpId ?: "")
                    // An md5 equal to the stored record means the cached package is current, so no
                    // download happens.
                    if (localMiniVersionData != null && localMiniVersionData.md5 == miniProgramResponse.data!!.md5) {
                        startLocalMiniProgram(builderBean)
                        return@requestNetMiniProgram
                    }
                    MiniProgramLogUtils.d("should update miniProgram")
                    FileDownloadManagerUtils.downloadFile(
                        "https://mobile-s1.miniapp.example${miniProgramResponse.data!!.filePath}", FILE_TYPE,
                        object : MiniProgramDownloadFileListener {
                            override fun onProgressUpdate(vararg args: Int?) {
                                // Only the first progress value is forwarded to the view; a null
                                // one is dropped.
                                args[0]?.let { value -> view?.updateProgress(value) }
                            }

                            override fun downloadFailed() {
                                MiniProgramLogUtils.e("downloadFailed")
                                startLocalMiniProgram(builderBean)
                            }

                            override fun downloadSuccessful(file: File) {
                                MiniProgramLogUtils.d("downloadSuccessful ${file.absolutePath}")
                                // only a package whose md5 is the one the check answered is released
                                val md5 = BigInteger(1, MessageDigest.getInstance("MD5").digest(file.readBytes()))
                                    .toString(16).padStart(32, '0')
                                // BigInteger drops leading zero digits, so padStart restores 32
                                // hex characters: a digest starting with byte 0x0a prints as 31
                                // characters and becomes "0a…". The comparison ignores case.
                                if (!md5.equals(miniProgramResponse.data!!.md5, true)) {
                                    // A mismatched file is deleted and handled exactly like a
                                    // failed download, which launches the local copy.
                                    file.delete()
                                    downloadFailed()
                                    return
                                }
                                // The record is saved only after verification, so the next md5
                                // comparison reflects the package actually delivered.
                                MiniProgramManager.saveMiniVersionData(miniProgramResponse.data!!)
                                onDownloadMiniProgramSuccess(builderBean, file)
                            }
                        }
                    )
                } else {
                    throw RuntimeException("request not success")
                }

            } catch (e: Exception) {
                // Parse errors and the thrown non-success case both end here and fall back to the
                // local copy.
                MiniProgramLogUtils.e("error is ${e.message ?: "null"}")
                startLocalMiniProgram(builderBean)
            }
        }
    }

}
