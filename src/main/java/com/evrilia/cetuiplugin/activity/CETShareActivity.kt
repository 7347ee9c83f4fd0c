/*
 * Shows a share screen: onCreate reads a CETShareBean from the launching intent under
 * CET_SHARE_INFO and fills the CETShareView from it, and the back icon closes the activity.
 */
package com.evrilia.cetuiplugin.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.evrilia.cetuiplugin.R
import com.evrilia.cetuiplugin.view.CETShareView

class CETShareActivity : AppCompatActivity() {

    companion object{
        const val CET_SHARE_INFO = "cet_share_info"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_share_layout)
        val shareView = findViewById<CETShareView>(R.id.share_view)
        val shareBean = intent.getSerializableExtra(CET_SHARE_INFO)
        // If the extra is missing or is not a CETShareBean, the view is left as the layout built
        // it.
        if(shareBean is CETShareBean){
            val local = shareBean.shareIcon
            val qrPath = shareBean.qrPath
            // A set shareIcon wins over qrPath, and with neither set the view is reset to its
            // default.
            if(local != null){
                shareView.setShareImg(local)
            }else if(qrPath != null){
                shareView.setQrCodeAddress(qrPath, shareBean.qrIcon)
            }else{
                shareView.reloadViewDefault()
            }
        }
        findViewById<View>(R.id.back_icon).setOnClickListener { finish() }
    }

}
