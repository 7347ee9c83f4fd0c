/*
 * Base fragment that puts each binding view under a TitleBar and drives a loading dialog from the
 * view model. onCreateView takes the view from BaseBindingFragment and passes it to analytics. It
 * then builds the dialog and stacks a new TitleBar above the content in a vertical LinearLayout
 * before calling titleBarInit. Resume and pause are forwarded to FragmentLifeCycleImp, and
 * onFirstVisible runs on the first onResume only. titleBar and loadingDialog are lateinit, so
 * setTitle, titleHide and the like must wait until onCreateView has run.
 */
package com.evrilia.component.fragment

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.databinding.ViewDataBinding

import com.evrilia.bfm.fragment.BaseBindingFragment
import com.evrilia.cetanalytics.ext.Ext
import com.evrilia.cetanalytics.lifecycle.FragmentLifeCycleImp
import com.evrilia.component.R
import com.evrilia.component.view.TitleBar
import com.evrilia.component.vm.BasePecViewModel
import com.zyao89.view.zloading.ZLoadingDialog
import com.zyao89.view.zloading.Z_TYPE

abstract class BasePecFragment<VM : BasePecViewModel, DB : ViewDataBinding> :
    BaseBindingFragment<VM, DB>() {
    /**
     * Created lazily on the first onResume and bound to this fragment.
     */
    private val fragmentLifeCycleImp by lazy {
        FragmentLifeCycleImp(this)
    }
    open lateinit var loadingDialog: ZLoadingDialog
    /**
     * Never reset, so onFirstVisible fires once per fragment instance, even if its view is later
     * recreated.
     */
    private var isShow = false
    open lateinit var titleBar: TitleBar

    /**
     * Hook called once the title bar is in place, where subclasses set title text or hide parts of
     * it.
     */
    open fun titleBarInit(titleBar: TitleBar) {

    }

    fun setTitle(str: String) {
        titleBar.setTitle(str)
    }

    fun titleHide() {
        titleBar.visibility = View.GONE
    }

    fun titleBackHide() {
        titleBar.hideBack()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val onCreateView = super.onCreateView(inflater, container, savedInstanceState)
        // 处理埋点事件
        if (onCreateView is ViewGroup) {
            // The smart cast lets the root be passed as a ViewGroup, and a root that is not a
            // ViewGroup gets no analytics handling.
            with(Ext) { this@BasePecFragment.handleAnalytics(onCreateView) }
        }
        initDialog()
        return initTitleBar(onCreateView)
    }

    private fun initTitleBar(onCreateView: View?): View? {
        val context = this.context
        if (context == null) {
            titleBarInit(titleBar)
            return onCreateView
        }
        val viewGroup = LinearLayout(context)
        viewGroup.orientation = LinearLayout.VERTICAL

        titleBar = TitleBar(context)
        viewGroup.addView(titleBar)
        viewGroup.addView(onCreateView)


        titleBarInit(titleBar)
        return viewGroup
    }


    /**
     * By default it returns false and leaves key events unhandled, and subclasses override it to
     * consume them.
     */
    open fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun onResume() {
        super.onResume()
        if (!isShow) {
            onFirstVisible()
            isShow = true
        }
        fragmentLifeCycleImp.onResume()
    }

    open fun onFirstVisible() {

    }

    override fun onPause() {
        super.onPause()
        fragmentLifeCycleImp.onPause()
    }

    fun hideTitleBar() {
        titleBar.visibility = View.GONE
    }

    private fun initDialog() {
        //初始化加载框
        loadingDialog = ZLoadingDialog(context!!)
        loadingDialog.setLoadingBuilder(Z_TYPE.SNAKE_CIRCLE)
            .setLoadingColor(context!!.getColor(R.color.common_bg_blue))
            .setHintText("加载中...")
            .setHintTextColor(Color.GRAY)
            .setDurationTime(1.0)
            .setCancelable(false)
        this.apply {
            // Observed with the fragment as lifecycle owner, so updates stop once it is destroyed.
            viewModel.showDialog.observe(this) {
                if (it) {
                    loadingDialog.show()
                } else {
                    // Hiding waits 1000 ms so the loader stays visible at least briefly; the
                    // checks skip cancel if the fragment or activity has gone in the meantime, or a
                    // new load has shown it again.
                    Handler().postDelayed({
                        if (viewModel.showDialog.value == false && !this.isDetached && !this.isHidden && !this.isRemoving
                            && this.activity != null && !requireActivity().isDestroyed
                            && !requireActivity().isFinishing
                        ) {
                            loadingDialog.cancel()
                        }
                    }, 1000)
                }
            }
        }
    }
}
