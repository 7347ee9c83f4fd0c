/*
 * Shows a pageable list of energy alarm events for one selected node, reloading whenever the node,
 * the date filter or the debounced search text changes. titleBarInit wires the listeners, then
 * seeds the selection with the first entry of a cloned node list. The observer on
 * currentChooseCompany turns each new selection into a fresh load. Picking another node goes out
 * to EnergyChooseActivity, which gets the list through a static field, and comes back through
 * onActivityResult. Refresh restarts paging, load-more appends, and the request callback stops
 * whichever spinner is running.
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
import com.evrilia.component.activity.EnergyChooseActivity
import com.evrilia.component.bean.EnergyInfoBean
import com.evrilia.component.constants.Constants
import com.evrilia.component.fragment.BasePecFragment
import com.evrilia.component.utils.EnergyTreeInfo
import com.evrilia.component.view.TitleBar
import com.evrilia.event.R
import com.evrilia.event.activity.EventDetailActivity
import com.evrilia.event.bean.EventEnergyResponseBean
import com.evrilia.event.databinding.FragmentEnergyLayoutBinding
import com.evrilia.event.vm.EventDetailViewModel
import com.evrilia.event.vm.EventEnergyViewModel

@AnalyticsOption(name = "能耗报警")
class EventEnergyFragment : BasePecFragment<EventEnergyViewModel, FragmentEnergyLayoutBinding>() {
    /**
     * Assigned only in initEventData; the company chooser hands this same instance to
     * EnergyChooseActivity.
     */
    private lateinit var infoList: ArrayList<EnergyInfoBean>
    /**
     * Debounce counter: each text edit bumps it, and a delayed task runs only if no later edit has
     * bumped it since.
     */
    var currentEditStrFlag = 0
    override fun titleBarInit(titleBar: TitleBar) {
        super.titleBarInit(titleBar)
        // Listeners are attached before initEventData seeds the selection and the text watcher.
        initClick()
        initEventData()
        hideTitleBar()
    }

    private fun initClick() {
        binding.companyChoose.setOnClickListener {
            // A null selection means the node list was empty, so there is nothing to choose from.
            if (viewModel.currentChooseCompany.value == null) {
                Toast.makeText(context, R.string.null_net_load, Toast.LENGTH_SHORT).show()
            } else {
                val intent = Intent(activity, EnergyChooseActivity::class.java)
                EnergyChooseActivity.infoList = infoList
                startActivityForResult(intent, Constants.EVENT_REQUEST_ENERGY)
            }
        }
        viewModel.setOnAdapterClickListener { item, _, _ ->
            val intent = Intent(activity, EventDetailActivity::class.java)
            // The cast assumes every adapter item is an EventEnergyResponseBean; any other type
            // throws ClassCastException.
            intent.putExtra(EventDetailViewModel.EVENT_DETAIL_BEAN, item as EventEnergyResponseBean)
            startActivity(intent)
        }
        binding.choose.setOnConfirmClickListener {
            // true resets to the first page; load-more below passes false to fetch the next page.
            getEventList(true)
        }
        binding.freshLayout.setOnLoadMoreListener{
            getEventList(false)
        }
        binding.freshLayout.setOnRefreshListener{
            getEventList(true)
        }
        binding.choose.onlyShowDate()
    }

    override fun registerObserver() {
        super.registerObserver()
        // Each selection set here, including the seeded first node, triggers a reload from page
        // one.
        viewModel.currentChooseCompany.observe(this) {
            getEventList(true)
        }
    }

    fun getEventList(isFresh: Boolean) {
        // The callback runs once the request ends; it checks both states so a refresh or a
        // load-more spinner is stopped either way.
        viewModel.getEventListInfo(binding.choose.getDateInfo(),isFresh){
            if (binding.freshLayout.isRefreshing){
                binding.freshLayout.finishRefresh()
            }
            if (binding.freshLayout.isLoading){
                binding.freshLayout.finishLoadMore()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // All three conditions must hold; a cancelled chooser or a null Intent leaves the
        // selection unchanged.
        if (requestCode == Constants.EVENT_REQUEST_ENERGY && resultCode == Constants.EVENT_SUCCESS &&data!=null) {
            // A missing extra would give null here, and the cast to a non-null type would throw.
            val bean = data.getSerializableExtra(Constants.EVENT_RESULT) as EnergyInfoBean
            viewModel.currentChooseCompany.value = bean
        }
    }
    private fun initEventData() {
        infoList = EnergyTreeInfo.cloneList()
        // On an empty list the selection stays null, so no initial load happens.
        if (infoList.isNotEmpty()) {
            viewModel.currentChooseCompany.value = infoList[0]
        }
        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Debounce: only the last edit within one second triggers a search
                currentEditStrFlag++
                val i: Int = currentEditStrFlag
                // Runs on the main thread after 1000 ms. Example: typing "ab" sets the flag to 1
                // and then to 2; the first task sees 1≠2 and skips, and the second sees 2 and
                // searches "ab".
                Handler(Looper.getMainLooper()).postDelayed({
                    if (i == currentEditStrFlag) {
                        viewModel.pointText = s.toString()
                        getEventList(true)
                    }
                }, 1000)
            }
        })
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // While the filter panel is open, Back only closes it and consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK && binding.choose.isShowing()) {
            binding.choose.levelHide()
            binding.choose.typeHide()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
