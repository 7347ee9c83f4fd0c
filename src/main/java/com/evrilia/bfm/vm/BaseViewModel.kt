/*
 * Gives screens a shared base with LiveData for numeric events and toast messages, item-click
 * handling for the binding adapter, and coroutine launching with error logging. The post methods
 * hand their updates to the main looper, so they can be called from any thread.
 */
package com.evrilia.bfm.vm

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

abstract class BaseViewModel:ViewModel() {

    val value:MutableLiveData<Int> = MutableLiveData()
    val toastText = MutableLiveData<String>();
    val toastTextId = MutableLiveData<Int>();

    init {
        // -1 marks that no event has been posted yet.
        value.value = -1
    }

    open fun onItemClick(item:Any?, v:View, position:Int){
        Log.d("test","onItemClick")
    }
    fun postEvent(event:Int){
        Handler(Looper.getMainLooper()).post {
            this.value.value = event
        }
    }
    fun postToast(str:String){
        Handler(Looper.getMainLooper()).post {
            // Reset first so observers are notified even for a repeated text
            toastText.value=""
            toastText.value = str
        }
    }

    fun postToast(id:Int){
        Handler(Looper.getMainLooper()).post {
            // Reset first, as for text, so a repeated id still notifies observers.
            toastTextId.value = -1
            toastTextId.value = id
        }
    }

    fun launch(context: CoroutineContext = EmptyCoroutineContext,
               start: CoroutineStart = CoroutineStart.DEFAULT,
               error:(()->Unit)?= null,
               block: suspend CoroutineScope.() -> Unit){
        // Because this uses GlobalScope, the coroutine keeps running after the view model is
        // cleared.
        GlobalScope.launch(
            context = context,
            start = start,
            block = {
            try {
                block.invoke(this)
            }catch (e:Exception){
                Log.e("BaseViewModel",e.message?:"something error")
                // Any exception thrown in block is logged, and then error runs if one was given.
                error?.invoke()
            }
        })
    }
}
