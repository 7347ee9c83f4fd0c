/*
 * Shows one station's measurements. onCreate reads the StationInfoBean passed in the launching
 * intent into the view model, then asks the view model to load measure info for that bean's node
 * id. The view model reports back through onEvent: a click event opens HistoryDataActivity with
 * the chosen measure, and a refresh event redraws the recycler. initData must run before
 * loadInfoMeasure, because the id is read from the value initData sets.
 */
package com.evrilia.analysis.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import com.evrilia.analysis.R
import com.evrilia.analysis.databinding.ActivityTimeDataLayoutBinding
import com.evrilia.analysis.vm.HistoryDataViewModel
import com.evrilia.analysis.vm.TimeDataViewModel
import com.evrilia.cetanalytics.annotation.AnalyticsOption
import com.evrilia.component.activity.BasePecActivity
import com.evrilia.component.bean.StationInfoBean

@AnalyticsOption(name = "实时数据")
class TimeDataActivity : BasePecActivity<TimeDataViewModel, ActivityTimeDataLayoutBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(getText(R.string.time_data).toString())
        titleBar.setBgColor(Color.WHITE)
        initData()
        loadInfoMeasure()
    }

    private fun initData() {
        val stationInfo = intent.getSerializableExtra(TimeDataViewModel.DATA_BEAN)

        viewModel.deviceInfoBean.value = stationInfo as StationInfoBean

    }

    private fun loadInfoMeasure() {
        // Returns without any request when the bean or its nodeId is null; otherwise nodeId is
        // converted with toLong.
        var id: Long = viewModel.deviceInfoBean.value?.nodeId?.toLong() ?: return
        viewModel.getDeviceMeasureInfo(id)

    }

    override fun onEvent(eventId: Int) {
        super.onEvent(eventId)
        when (eventId) {
            TimeDataViewModel.CLICK_ITEM -> {
                val intent =
                    Intent(this@TimeDataActivity, HistoryDataActivity::class.java)
                // The station's text is copied into the chosen bean before it goes into the
                // intent, with an empty string when no station text exists.
                viewModel.chooseBean.parentText = viewModel.deviceInfoBean.value?.text ?: ""
                intent.putExtra(HistoryDataViewModel.MEASURE_INFO, viewModel.chooseBean)
                startActivity(intent)
            }
            TimeDataViewModel.FRESH_LAYOUT -> {
                // FRESH_LAYOUT only redraws the list with the view model's current data.
                binding.recycler.adapter?.notifyDataSetChanged()
            }
        }
    }
}
