/*
 * Creates a view-model in onCreate from the subclass's first generic type argument. It then wires
 * base observers that forward events and show toasts, and finally calls the subclass's
 * registerObserver and initView in that order.
 */
package com.evrilia.bfm.activity

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evrilia.bfm.vm.BaseViewModel
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

abstract class BaseVmActivity<VM : BaseViewModel> : AppCompatActivity() {
    lateinit var viewModel: VM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view-model must exist before the observers and initView, which all dereference it.
        initViewModel()
        registerBaseObserve()
        registerObserver()
        initView()
    }

    private fun initViewModel() {

        // NewInstanceFactory builds a fresh instance through the no-argument constructor on every
        // onCreate, without a ViewModelStore.
        viewModel =
            ViewModelProvider.NewInstanceFactory().create(getVmClazz(this) as Class<ViewModel>) as VM
    }

    private fun getVmClazz(obj: Any): Type {
        return (obj.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
    }

    private fun registerBaseObserve() {

        // -1 marks an already handled event
        viewModel.value.observe(this) {
            if (it != null && it != -1) {
                onEvent(it)
                // Resetting to -1 calls this observer again with -1, which is ignored. This also
                // keeps the event from being redelivered to a later observer.
                viewModel.value.value = -1
            }
        }

        viewModel.toastText.observe(this) {
            if (it != null && !it.isNullOrEmpty()) {
                Toast.makeText(applicationContext, it, Toast.LENGTH_SHORT).show()
            }
        }
        viewModel.toastTextId.observe(this) {
            // An id of -1 means no text to show.
            if (it != null && it != -1) {
                Toast.makeText(applicationContext, it, Toast.LENGTH_SHORT).show()
            }
        }


    }

    abstract fun initView()

    open fun onEvent(it: Int) {

    }

    open fun registerObserver() {

    }
}
