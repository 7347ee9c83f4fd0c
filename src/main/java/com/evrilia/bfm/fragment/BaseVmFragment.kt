/*
 * Gives fragments a view model created from the first type argument of their direct superclass and
 * connects its LiveData to events and toasts. onCreate creates the view model before any observer
 * registers, because both the base observers and registerObserver read it. onCreateView hands view
 * creation to the subclass's initView.
 */
package com.evrilia.bfm.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.evrilia.bfm.vm.BaseViewModel
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

abstract class BaseVmFragment<VM : BaseViewModel> : Fragment() {

    lateinit var viewModel: VM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModel()
        registerBaseObserve()
        registerObserver()
    }

    open fun registerObserver() {}

    open fun onEvent(event: Int) {}

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View? = initView()

    abstract fun initView(): View?

    private fun initViewModel() {
        @Suppress("UNCHECKED_CAST")
        viewModel = ViewModelProvider.NewInstanceFactory().create(getVmClazz(this) as Class<VM>)
    }

    private fun getVmClazz(obj: Any): Type =
        (obj.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]

    private fun registerBaseObserve() {
        viewModel.value.observe(this) {
            // -1 means no event; setting it back to -1 after handling stops a newly attached
            // observer from replaying the last event.
            if (it != -1) {
                onEvent(it)
                viewModel.value.value = -1
            }
        }
        viewModel.toastText.observe(this) {
            if (!it.isNullOrEmpty()) {
                Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
            }
        }
        viewModel.toastTextId.observe(this) { strId ->
            if (strId != -1) {
                Toast.makeText(context, strId!!, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
