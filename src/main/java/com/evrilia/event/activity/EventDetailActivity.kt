/*
 * Shows an event's details by reading one serializable extra under
 * EventDetailViewModel.EVENT_DETAIL_BEAN and, depending on its type, storing it in the view
 * model's bean or energyBean LiveData. onCreate sets up the status bar before loading that data,
 * and setTitleBarData sets the title text and a white title bar.
 */
package com.evrilia.event.activity

import android.graphics.Color
import android.os.Bundle
import com.evrilia.cetanalytics.annotation.AnalyticsOption
import com.evrilia.component.activity.BasePecActivity
import com.evrilia.component.bean.EventListResponseBean
import com.evrilia.event.R
import com.evrilia.event.bean.EventEnergyResponseBean
import com.evrilia.event.databinding.ActivityEventDetailLayoutBinding
import com.evrilia.event.vm.EventDetailViewModel

@AnalyticsOption(name = "事件详情")
class EventDetailActivity : BasePecActivity<EventDetailViewModel, ActivityEventDetailLayoutBinding>() {



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initStatusBar()
        initData()
    }

    override fun setTitleBarData() {
        super.setTitleBarData()
        val title = getString(R.string.event_detail)
        setTitle(title)
        titleBar.setBgColor(Color.WHITE)
    }

    private fun initData() {
        val serializable = intent.getSerializableExtra(EventDetailViewModel.EVENT_DETAIL_BEAN)
        // An extra of any other type, or none, leaves both values unset.
        if (serializable is EventListResponseBean){
            viewModel.bean.value = serializable
        }
        if (serializable is EventEnergyResponseBean){
            viewModel.energyBean.value = serializable
        }
    }
}
