/*
 * Shows one day of history readings for a device or meter as a line chart drawn by ECharts in a
 * web view, with a date wheel dialog to choose the day and a button that switches between portrait
 * and a landscape full-screen layout. onCreate restores the cached readings and chosen date from
 * saved state, reads the device or meter bean from the intent, then sets up clicks, layout and the
 * date dialog. Observers on the view model's two beans either redraw from the cached list or fetch
 * readings for the dialog's date. Each fetched list replaces that cache, which onSaveInstanceState
 * writes back together with the bean and the date.
 */
package com.evrilia.analysis.activity

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import com.evrilia.analysis.R
import com.evrilia.analysis.bean.DataResponseBean
import com.evrilia.analysis.bean.DeviceNewBean
import com.evrilia.analysis.databinding.ActivityHistoryDataLayoutBinding
import com.evrilia.analysis.vm.HistoryDataViewModel
import com.evrilia.cetanalytics.annotation.AnalyticsOption
import com.evrilia.cetcharts.view.ChartType
import com.evrilia.cetcharts.view.EChartsOptionFactory
import com.evrilia.cetcharts.view.EChartsOptionUtil
import com.evrilia.cetcharts.view.LineChartOption
import com.evrilia.cetuiplugin.dialog.CETDateWheelDialog
import com.evrilia.cetuiplugin.view.CETDateWheelView.DateBean
import com.evrilia.component.activity.BasePecActivity
import com.evrilia.component.bean.EnergyInfoBean
import com.evrilia.component.ext.Ext
import com.github.abel533.echarts.DataZoom
import com.github.abel533.echarts.Grid
import com.github.abel533.echarts.axis.CategoryAxis
import com.github.abel533.echarts.axis.ValueAxis
import com.github.abel533.echarts.code.AxisType
import com.github.abel533.echarts.code.DataZoomType
import com.github.abel533.echarts.code.Symbol
import com.github.abel533.echarts.code.Trigger
import com.github.abel533.echarts.data.Data
import com.github.abel533.echarts.json.GsonOption
import java.util.Calendar
import java.util.Locale

@AnalyticsOption(name = "历史数据")
class HistoryDataActivity :
    BasePecActivity<HistoryDataViewModel, ActivityHistoryDataLayoutBinding>() {

    /**
     * Kept so that initData, which runs after onReSaveInstance, can read the saved bean when the
     * intent carries none.
     */
    private var savedInstanceState:Bundle? =null
    private val myFactory = EChartsOptionFactory()
    private lateinit var myOptionUtil: EChartsOptionUtil
    private lateinit var dateDialog: CETDateWheelDialog
    /**
     * Largest reading parsed by getTimeList; nothing lowers it, so a later, smaller list is still
     * scaled by an earlier list's peak.
     */
    private var maxNum = 0F

    companion object {
        /**
         * Lives in the companion, so it outlives this instance: an instance created after the
         * orientation change reads the toggled value in initLocalView.
         */
        var fullScreenType = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Order matters: restored currentDate feeds initDialog, the saved bundle feeds initData,
        // and initDialog must create dateDialog before getLineListInfo reads from it.
        onReSaveInstance(savedInstanceState)
        initTitle()
        initData()
        initClick()
        initLocalView()
        initDialog()
    }
    private fun handleLocalLegend(title:String){
        val shapeDrawable = GradientDrawable()
        shapeDrawable.cornerRadius = Ext.dipToPx(3, applicationContext).toFloat()
        shapeDrawable.setColor(getColor(R.color.common_bg_blue))
        binding.colorTitle.background = shapeDrawable
        binding.text.text=title
    }

    private fun onReSaveInstance(savedInstanceState: Bundle?){
        this.savedInstanceState = savedInstanceState
        val saveList=savedInstanceState?.getSerializable(HistoryDataViewModel.BEAN_LIST)
        // The cached list is replaced only when the bundle holds a list, so a fresh start keeps
        // the view model's current contents.
        if (saveList is ArrayList<*>){
            viewModel.lineListInfo.clear()
            viewModel.lineListInfo.addAll(saveList as ArrayList<DataResponseBean>)
        }
        val hisBean = savedInstanceState?.getSerializable(HistoryDataViewModel.DATE_BEAN)
        hisBean?.let {
            viewModel.currentDate =  it as DateBean
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if(viewModel.bean.value != null){
            // Device and meter beans share one key, so if both are set the meter bean written next
            // replaces the device bean.
            outState.putSerializable(HistoryDataViewModel.HISTORY_DATA, viewModel.bean.value!!)
        }
        if(viewModel.meterBean.value != null){
            outState.putSerializable(HistoryDataViewModel.HISTORY_DATA, viewModel.meterBean.value!!)
        }
        val listData = viewModel.lineListInfo
        // An empty list is not saved, so after recreation the observer finds the cache empty and
        // fetches again.
        if (!listData.isNullOrEmpty()){
            outState.putSerializable(HistoryDataViewModel.BEAN_LIST,  listData)
        }
        viewModel.currentDate?.let {
            outState.putSerializable(HistoryDataViewModel.DATE_BEAN, it)
        }
    }

    private fun initLocalView() {
        // Full screen shows the in-layout back button, hides the title bar and drops the padding;
        // the normal layout pads 16dp at the sides and 12dp at the top and bottom.
        if (fullScreenType) {
            binding.back.visibility = View.VISIBLE
            titleBar.visibility = View.GONE
            binding.root.setPadding(0, 0, 0, 0)
            initFullScreen()
        } else {
            binding.back.visibility = View.GONE
            titleBar.visibility = View.VISIBLE
            binding.root.setPadding(
                Ext.dipToPx(16, applicationContext), Ext.dipToPx(12, applicationContext),
                Ext.dipToPx(16, applicationContext), Ext.dipToPx(12, applicationContext)
            )
            exitFullScreen()
        }
        // Bound to the chart view after the layout is set; refreshLineChart draws through it.
        myOptionUtil = EChartsOptionUtil(binding.echart)
    }

    private fun initClick(){
        binding.fullScreen.setOnClickListener {
            // The orientation is chosen from the flag's old value before the flag flips, so
            // portrait is requested when leaving full screen.
            requestedOrientation = if (fullScreenType) ActivityInfo.SCREEN_ORIENTATION_PORTRAIT else ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            fullScreenType = !fullScreenType
        }
        binding.back.setOnClickListener { finish() }
        binding.timeLayout.setOnClickListener { dateDialog.show() }
    }

    private fun initDialog(){
        dateDialog = CETDateWheelDialog(this)
        val dateView = dateDialog.getDateView()
        val dateOptions = dateView.getOptions()
        val currentDate = viewModel.currentDate
        val calendar = Calendar.getInstance(Locale.CHINA)
        // Calendar months are zero-based, hence the +1 here and the -1 when a restored DateBean is
        // written back.
        dateOptions.endDate = DateBean(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1, calendar.get(Calendar.DATE))
        // With no restored date the picker starts on today, which is also the latest date it
        // allows.
        currentDate?.let {
            calendar.set(Calendar.YEAR, it.year)
            calendar.set(Calendar.MONTH, it.month-1)
            calendar.set(Calendar.DATE, it.day)
        }
        dateOptions.selectDate = calendar

        dateView.setOptions(dateOptions)
        dateView.reloadView()

        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)+1
        val day = calendar.get(Calendar.DATE)
        binding.timeText.text = getTimeString(year, month, day)

        // Only a confirmed choice updates the label, stores the date and fetches; the dialog
        // closes either way.
        dateDialog.setOnClickListener{ success, bean ->
            if (success){
                val year = bean.get(Calendar.YEAR)
                val month = bean.get(Calendar.MONTH)+1
                val day = bean.get(Calendar.DATE)
                binding.timeText.text = getTimeString(year, month, day)
                viewModel.currentDate = DateBean(year, month, day)

                getLineListInfo()
            }
            dateDialog.dismiss()
        }
    }

    private fun getTimeString(year:Int, month: Int, day: Int):String{
        // Month and day are not zero-padded, so single-digit values show as one character.
        return "$year.$month.$day"
    }

    private fun initTitle() {
        val title: String = getString(R.string.history_data)
        setTitle(title)
        titleBar.setBgColor(Color.WHITE)
    }

    private fun initData() {
        val bean = intent.getSerializableExtra(HistoryDataViewModel.MEASURE_INFO)
        // The intent's bean wins; the saved HISTORY_DATA entry is used only when the intent holds
        // neither type.
        if(bean is DeviceNewBean){
            viewModel.bean.value = bean
        }else if(bean is EnergyInfoBean){
            viewModel.meterBean.value = bean
        }else {
            val hisBean = savedInstanceState?.getSerializable(HistoryDataViewModel.HISTORY_DATA)
            if(hisBean is DeviceNewBean){
                viewModel.bean.value = hisBean
            }
            if(hisBean is EnergyInfoBean){
                viewModel.meterBean.value = hisBean
            }
        }
    }

    override fun registerObserver() {
        super.registerObserver()
        // Shared by both observers: an empty cache triggers a fetch, otherwise the cached readings
        // (for example, restored after rotation) are redrawn without a request.
        val result: (Any?) -> Unit = {
            val lineInfo = viewModel.lineListInfo
            if (lineInfo.isNullOrEmpty()){
                getLineListInfo()
            }else{
                refreshLineChart(lineInfo)
            }
        }
        viewModel.bean.observe(this){ result.invoke(it) }
        viewModel.meterBean.observe(this){ result.invoke(it) }
    }

    private fun getLineListInfo() {
        // The date comes from the dialog's wheel, not from viewModel.currentDate, so both must
        // stay in step.
        val date = dateDialog.getDateView().getDateBean()
        viewModel.getLineInfo(date) { dataBean ->
            Ext.runOnMainThread(viewModel) {
                // The cache is replaced before drawing so a later onSaveInstanceState saves
                // exactly what is shown.
                viewModel.lineListInfo.clear()
                viewModel.lineListInfo.addAll(dataBean)

                refreshLineChart(dataBean)
            }
        }
    }

    fun refreshLineChart(lists: ArrayList<DataResponseBean>){
        if (lists.isNotEmpty()) {
            binding.empty.visibility = View.INVISIBLE
            binding.echart.visibility = View.VISIBLE
            binding.legendLayout.visibility = View.VISIBLE

            // The label is the device's parent text, a dash and its text, falling back to the
            // meter's text; with no device bean it starts with the dash.
            handleLocalLegend((viewModel.bean.value?.parentText?:"")+'-'+(viewModel.bean.value?.text?:viewModel.meterBean.value?.text))
            val chartOption = myFactory.getEChartsOption(ChartType.LINE) as LineChartOption
            val option: GsonOption = chartOption.option
            option.grid = Grid().left("20%")

            //legend
            val data = Data()
            data.icon("rect")
            option.legend().data(data.name((viewModel.bean.value?.parentText?:"")+'-'+(viewModel.bean.value?.text?:viewModel.meterBean.value?.text))).itemHeight(2).right(10).top(10).selectedMode(false)
            //tooltip
            option.tooltip().trigger(Trigger.axis)

            val xAxis = CategoryAxis()
            xAxis.setType(AxisType.time)
            xAxis.boundaryGap(false)
            // Minimum gap between ticks on the time axis, in ECharts time units.
            xAxis.setMinInterval(600000)
            val axisLabel = xAxis.axisLabel()
            axisLabel.rotate(35)
            option.xAxis(xAxis)

            val line = chartOption.line
            line.symbol(Symbol.circle).symbolSize(2)

            // getTimeList runs before the y-axis setup below and updates maxNum first, so the
            // divisor read there matches the one used to scale the points.
            line.setData(getTimeList(lists))
            //线条样式
            val itemStyle = line.itemStyle()
            itemStyle.color("#2864FF")

            val yAxis = ValueAxis()
            val divisor: Int? = getDivisor(maxNum)
            divisor?.let {
                if (it > 1){
                    // Marks scaled data with its factor, for example "*10", so the axis reader
                    // multiplies back.
                    yAxis.name = "*"+it
                }
            }
            // Lets the axis fit the data range instead of forcing it to start at zero.
            yAxis.scale(true)
            option.yAxis(yAxis)
            //滑动缩放
            val dataZoomOne = DataZoom()
            dataZoomOne.setType(DataZoomType.inside)

            val dataZoomTwo = DataZoom()
            dataZoomTwo.setShow(true)
            dataZoomTwo.setType(DataZoomType.slider)
            // The slider keeps its window width and only pans along x axis 0; the inside zoom
            // handles touch gestures.
            dataZoomTwo.zoomLock(true)
            dataZoomTwo.setXAxisIndex(arrayListOf(0))
            option.setDataZoom(arrayListOf(dataZoomOne, dataZoomTwo))
            myOptionUtil.setChartWithOption(chartOption)
            // The chart's inner WebView is reloaded so it renders the new option.
            binding.echart.findViewById<WebView>(R.id.webView).reload()
        }else{
            // INVISIBLE keeps the chart's space in the layout while the empty view shows.
            binding.empty.visibility = View.VISIBLE
            binding.echart.visibility = View.INVISIBLE
            binding.legendLayout.visibility = View.INVISIBLE
        }
    }

    private fun getTimeList(
        lists: ArrayList<DataResponseBean>
    ): ArrayList<ArrayList<Any?>> {
        val list = ArrayList<ArrayList<Any?>>()
        for (item in lists){
            val value = item.DataValue?.toFloatOrNull()
            // Readings that are missing or not parseable as Float are skipped when finding the
            // peak.
            if (value != null && maxNum < value) {
                maxNum = value
            }
        }
        val divisor: Int? = getDivisor(maxNum)

        // getDivisor never returns null, so every reading yields a point; unparseable values
        // become null y values paired with their Logtime.
        for (mode in lists) {
            divisor?.let {
                list.add(arrayListOf(mode.Logtime,  mode.DataValue?.toFloatOrNull()?.div(it)))
            }
        }
        return list

    }

    override fun finish() {
        super.finish()
        // Reset so the next opening starts in the normal layout.
        fullScreenType = false
    }

    // Scale factor (a power of ten) applied to values above 10,000,000 on the y axis
    private fun getDivisor(number: Float):Int{
        var divisor = 1
        var keyNumber = number
            // Values at or below MAX_SHOW_NUM keep a divisor of 1.
            if (keyNumber > HistoryDataViewModel.MAX_SHOW_NUM) {
                keyNumber= keyNumber / HistoryDataViewModel.MAX_SHOW_NUM
                // For example, a peak of 37 × MAX_SHOW_NUM gives 37, then 3.7 with divisor 10; a
                // peak of 5 × MAX_SHOW_NUM stays at divisor 1, since only quotients of ten or more
                // add a factor.
                while (keyNumber >= 10) {
                    keyNumber /= 10
                    divisor = divisor * 10
                }
            }
        return divisor
    }

}
