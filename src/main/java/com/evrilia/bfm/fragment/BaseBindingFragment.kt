/*
 * Builds the fragment's view from a data-binding class named by the second type argument of the
 * direct superclass. It calls that class's static inflate(LayoutInflater) by reflection, binds the
 * view model to the vm variable and makes the fragment the binding's lifecycle owner.
 */
package com.evrilia.bfm.fragment

import android.view.LayoutInflater
import android.view.View
import androidx.databinding.ViewDataBinding
import com.evrilia.bfm.BR
import com.evrilia.bfm.vm.BaseViewModel
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType

abstract class BaseBindingFragment<VM : BaseViewModel, DB : ViewDataBinding> : BaseVmFragment<VM>() {

    lateinit var binding: DB

    open fun initDataBinding(binding: DB) {}

    override fun initView(): View? {
        // The concrete fragment must extend this class directly with concrete type arguments, or
        // this cast and the index below throw.
        val superType = javaClass.genericSuperclass as ParameterizedType
        val bindingClass = superType.actualTypeArguments[1] as Class<*>
        try {
            val inflate = bindingClass.getDeclaredMethod("inflate", LayoutInflater::class.java)
            @Suppress("UNCHECKED_CAST")
            binding = inflate.invoke(null, layoutInflater) as DB
            binding.setVariable(BR.vm, viewModel)
            binding.lifecycleOwner = this
            // Runs last, so overrides receive a binding already wired to the view model.
            initDataBinding(binding)
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        }
        // Any other failure is thrown on; after these three, the view is whatever got inflated, if
        // anything
        return if (this::binding.isInitialized) binding.root else null
    }
}
