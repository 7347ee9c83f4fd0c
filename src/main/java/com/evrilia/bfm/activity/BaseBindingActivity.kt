/*
 * Creates the view-model through the base activity, then inflates a data-binding class found by
 * reflection. It binds the view-model to the layout's vm variable and sets that as the content
 * view. Subclasses receive the ready binding in initDataBinding.
 */
package com.evrilia.bfm.activity

import android.view.LayoutInflater
import androidx.databinding.ViewDataBinding
import com.evrilia.bfm.BR
import com.evrilia.bfm.vm.BaseViewModel
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType

abstract class BaseBindingActivity<VM : BaseViewModel, DB : ViewDataBinding> : BaseVmActivity<VM>() {

    lateinit var binding: DB


    @Suppress("UNCHECKED_CAST")
    override fun initView() {

        // The generic type arguments are read from the direct superclass. A subclass must
        // therefore extend this class directly with concrete types, and the second argument must
        // be a class with a static inflate(LayoutInflater).
        val pt = javaClass.genericSuperclass as ParameterizedType
        val clazz = pt.actualTypeArguments[1] as Class<*>
        try {
            val method = clazz.getDeclaredMethod(
                "inflate",
                LayoutInflater::class.java
            )
            binding = method.invoke(null, layoutInflater) as DB
            binding.setVariable(BR.vm, viewModel)
            // Setting a lifecycle owner lets LiveData used in the layout expressions update the
            // views.
            binding.lifecycleOwner = this
            setContentView(binding.root)
            initDataBinding(binding)
        } catch (e: NoSuchMethodException) {

            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        }
    }


    open fun initDataBinding(binding: DB) {

    }


}
