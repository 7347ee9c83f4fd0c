/*
 * Report detail screen. It reads the ReportBean, sets up a WebView, a year/month cycle picker, and
 * either a single-date or a two-date picker as the view model decides. Picking a date, in the
 * dialog or with the left/right arrows, sets singleChooseDate. That observer recomputes the end
 * date and loads the fetched HTML into the WebView. It extends BaseBindingActivity directly, so it
 * does its own intent and WebView setup instead of taking ReportBaseActivity's.
 */
package com.evrilia.reportinfo.report.activity

import android.os.Bundle

import com.evrilia.bfm.activity.BaseBindingActivity
import com.evrilia.cetanalytics.annotation.AnalyticsOption
import com.evrilia.cetuiplugin.dialog.CETDateWheelDialog
import com.evrilia.cetuiplugin.dialog.CETDateWheelTwoDialog
import com.evrilia.cetuiplugin.view.CETDateWheelView
import com.evrilia.reportinfo.databinding.ActivityReportDetailLayoutBinding
import com.evrilia.reportinfo.report.bean.CycleBean
import com.evrilia.reportinfo.report.bean.ReportBean
import com.evrilia.reportinfo.report.constants.Constants
import com.evrilia.reportinfo.report.dialog.CycleChooseDialog
import com.evrilia.reportinfo.report.utils.PermissionUtils
import com.evrilia.reportinfo.report.vm.ReportDetailViewModel

@AnalyticsOption(name = "报表详情")
class ReportDetailActivity : BaseBindingActivity<ReportDetailViewModel, ActivityReportDetailLayoutBinding>() {

    /**
     * Set only in the single-dialog branch of onCreate. flagText's click checks useSingleDialog
     * again so that it shows the dialog that was built.
     */
    private lateinit var singleChooseDialog: CETDateWheelDialog

    private lateinit var mixDialog : CETDateWheelTwoDialog

    private lateinit var cycleDialog : CycleChooseDialog

    private var singleChooseOptions : CETDateWheelView.DateWheelOptions? = null

    private var mixStartOptions : CETDateWheelView.DateWheelOptions? = null

    private var mixEndOptions : CETDateWheelView.DateWheelOptions? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initIntent()

        initPermission()

        initClick()

        initWebView()

        initCycleDialog()

        // LiveData delivers values set during onCreate once the activity reaches STARTED, so the
        // first page load waits until then.
        if(viewModel.useSingleDialog()){
            initSingleDialog()
        }else{
            initMixDialog()
        }

        initDetailView()
    }

    private fun initCycleDialog(){

        // Year comes first, so cycleList[0] makes year the default cycle.
        val cycleList = arrayListOf<CycleBean>(CycleBean("年",Constants.YEAR_CYCLE),CycleBean("月",Constants.MONTH_CYCLE))
        cycleDialog =  CycleChooseDialog(this ,cycleList )
        cycleDialog.setOnClickListener {
            // The observer here only writes the cycle's name into cycleText.
            viewModel.currentChooseCycle.value = it
            cycleDialog.dismiss()
        }
        viewModel.currentChooseCycle.value = cycleList[0]
    }

    override fun registerObserver() {
        super.registerObserver()

        // Every value set fires this, including the same Calendar object set again by the arrows:
        // first handleEndDate, then a fetch.
        viewModel.singleChooseDate.observe(this){
            viewModel.handleEndDate()
            getWebViewInfo()
        }

        viewModel.currentChooseCycle.observe(this){
            binding.cycleText.text = it.name
        }

    }


    private fun initIntent(){
        // Unlike ReportBaseActivity, a missing extra makes this cast throw instead of closing the
        // screen.
        viewModel.currentBean = intent.getSerializableExtra(ReportBaseActivity.REPORT_BEAN) as ReportBean
    }

    private fun initClick(){
        binding.also {
            it.flagText.setOnClickListener {
                if(viewModel.useSingleDialog()){
                    singleChooseDialog.show()
                }else{
                    mixDialog.show()
                }
            }

            it.left.setOnClickListener {
                // getCalendarOffset's return value is discarded and it1 itself is set back to fire
                // the observer. False goes with left and true with right. When no date is set yet,
                // the click does nothing.
                val cal = viewModel.singleChooseDate.value
                cal?.also { it1 ->
                    viewModel.getCalendarOffset(it1,false)
                    viewModel.singleChooseDate.value = it1
                }
            }

            it.right.setOnClickListener {
                val cal = viewModel.singleChooseDate.value
                cal?.also { it1 ->
                    viewModel.getCalendarOffset(it1 ,true)
                    viewModel.singleChooseDate.value = it1
                }
            }

            it.cycleText.setOnClickListener {
                cycleDialog.show()
            }
        }
    }

    private fun initPermission(){
        PermissionUtils.getStorePermission(this)
    }

    private fun initWebView(){
        binding.webView.settings.also {
            it.domStorageEnabled = true   //开启DOM storage API 功能，
            it.useWideViewPort = true
            it.setSupportZoom(true)         //是否可以支持缩放
            it.builtInZoomControls = true   //设置内置的缩放控件。若为false，则该WebView不可缩放
            it.javaScriptEnabled = true
        }
    }

    private fun getWebViewInfo(){
        // The callback gets the page as a string. A null base URL means relative links in it
        // resolve against about:blank.
        viewModel.getWebInfo {
            binding.webView.loadDataWithBaseURL(null,it,"text/html","utf-8",null);
        }

    }

    private fun initSingleDialog(){
        singleChooseDialog = CETDateWheelDialog(this)
        // Cancel only dismisses the dialog, and only OK stores the picked date.
        singleChooseDialog.setOnClickListener { isOK, date ->
            if (isOK) {
                viewModel.singleChooseDate.value = date
            }
            singleChooseDialog.dismiss()
        }
        // Setting the first date loads the page through the singleChooseDate observer.
        viewModel.singleChooseDate.value = singleChooseDialog.dateView.dateBean
    }

    private fun initMixDialog(){
        mixDialog = CETDateWheelTwoDialog(this)
    }


    private fun initDetailView(){



    }

}
