/*
 * Shows a filterable, paged event list for one chosen station, with all setup started from
 * titleBarInit. Setting viewModel.currentChooseCompany, at first to the first station in infoList
 * or later to one returned by CompanyChooseActivity, fires the observer and starts a fresh query.
 * Filter confirm, pull-to-refresh, load-more and debounced search text also call getEventList.
 * That call reads the current type, level and date filters from the choose view, and its callback
 * stops whichever refresh indicator is running.
 */
package com.evrilia.event.fragment

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.widget.Toast
import com.evrilia.cetanalytics.annotation.AnalyticsOption
import com.evrilia.component.activity.CompanyChooseActivity
import com.evrilia.component.bean.EventListResponseBean
import com.evrilia.component.bean.StationInfoBean
import com.evrilia.component.constants.Constants
import com.evrilia.component.fragment.BasePecFragment
import com.evrilia.component.utils.StationTreeInfo
import com.evrilia.component.view.TitleBar
import com.evrilia.event.R
import com.evrilia.event.activity.EventDetailActivity
import com.evrilia.event.databinding.FragmentEventAlarmLayoutBinding
import com.evrilia.event.vm.EventAlarmsViewModel
import com.evrilia.event.vm.EventDetailViewModel

@AnalyticsOption(name = "运行报警")
class EventAlarmsFragment : BasePecFragment<EventAlarmsViewModel, FragmentEventAlarmLayoutBinding>() {

    override fun titleBarInit(titleBar: TitleBar) {
        super.titleBarInit(titleBar)
        initClick()
        initEventData()
        hideTitleBar()
    }

    private fun initClick() {
        binding.apply {
            // infoList is lateinit and is only assigned in initEventData, after initClick; reading
            // it inside this listener works because the listener runs on a later tap, by which
            // time the list is set.
            companyChoose.setOnClickListener {
                // A null station means infoList was empty at setup, so a message is shown instead
                // of opening the picker.
                if(viewModel.currentChooseCompany.value == null){
                    Toast.makeText(context,R.string.null_net_load,Toast.LENGTH_SHORT).show()
                }else{
                    val intent = Intent(activity,CompanyChooseActivity::class.java)
                    // The station list reaches the picker through a shared field rather than
                    // through the intent.
                    CompanyChooseActivity.infoList = infoList
                    startActivityForResult(intent,Constants.EVENT_REQUEST)
                }
            }

            viewModel.setOnAdapterClickListener { item, view,i ->
                val intent = Intent(activity,EventDetailActivity::class.java)
                // The cast throws ClassCastException if the adapter hands over any other item
                // type.
                intent.putExtra(EventDetailViewModel.EVENT_DETAIL_BEAN,item as EventListResponseBean)
                startActivity(intent)
            }

            // Confirming new filters and pull-to-refresh both pass true to requery from the start;
            // load-more passes false.
            choose.setOnConfirmClickListener {
                getEventList(true)
            }

            freshLayout.setOnLoadMoreListener {
                getEventList(false)
            }

            freshLayout.setOnRefreshListener {
                getEventList(true)
            }
        }
    }

    override fun registerObserver() {
        super.registerObserver()
        viewModel.currentChooseCompany.observe(this){

            getEventList(true)

        }
    }

    fun getEventList(isFresh: Boolean){
        viewModel.getEventListInfo(
            binding.choose.getTypeList(),
            binding.choose.getLevelList(),
            binding.choose.getDateInfo(),
            isFresh){
            // Both states are checked because one callback serves refresh, load-more and calls
            // from code where neither indicator is running.
            if(binding.freshLayout.isRefreshing){
                binding.freshLayout.finishRefresh()
            }
            if(binding.freshLayout.isLoading){
                binding.freshLayout.finishLoadMore()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or one without data leaves the current station unchanged.
        if(requestCode == Constants.EVENT_REQUEST && resultCode == Constants.EVENT_SUCCESS && data != null){
            val bean = data.getSerializableExtra(Constants.EVENT_RESULT) as StationInfoBean
            // Assigning the value fires the observer registered in registerObserver, which reloads
            // the list for the new station.
            viewModel.currentChooseCompany.value = bean
        }
    }

    private lateinit var infoList:ArrayList<StationInfoBean>

    private fun initEventData() {
        infoList = StationTreeInfo.cloneList()
        if(infoList.isNotEmpty()){
            viewModel
                .currentChooseCompany
                .value = infoList[0]
        }
        binding.editText.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Debounce: each edit increments the counter and captures its value, and the
                // delayed task only queries if no later edit changed it. For example, three
                // keystrokes within one second give 1, 2 and 3, and only the task holding 3 sets
                // pointText and fetches.
                currentEditStrFlag ++
                val tempStrFlag = currentEditStrFlag

                //避免频繁请求
                Handler(Looper.getMainLooper()).postDelayed(fun (){
                    if(tempStrFlag == currentEditStrFlag){

                        viewModel.pointText = s.toString()

                        getEventList(true)
                    }
                } , 1000)

            }
        })
    }

    var currentEditStrFlag = 0

    /**
     * While the filter view is showing, back closes both filter panels and consumes the key
     * instead of leaving the screen.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if(keyCode == KeyEvent.KEYCODE_BACK &&
            binding.choose.isShowing()){
            binding.choose.levelHide()
            binding.choose.typeHide()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

}
