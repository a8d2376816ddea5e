package org.bridato.gyfc.mvvm.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.bridato.gyfc.bean.BaseResponse

open class BaseViewModel : ViewModel() {

    val mToastPair = MutableLiveData<Pair<Int, Any?>>()
    val showLoadingDialogWithMsg = MutableLiveData<Pair<Boolean, String>>()
    val loginOverTime = MutableLiveData<Int>()
    private val mDisposables = CompositeDisposable()

    /** Requests still running when the lifecycle ends are dropped. */
    fun bindLifecycle(lifecycle: Lifecycle) {
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                onDestroy()
            }
        })
    }

    /**
     * The one request path: the loading dialog shows while it runs, a failure becomes a toast, a
     * token error code (1001..1099) is posted on loginOverTime, and success goes to onSuccess.
     */
    protected fun <T> request(observable: Observable<BaseResponse<T>>, onSuccess: (BaseResponse<T>) -> Unit) {
        showLoadingDialogWithMsg.value = Pair(true, "加载中…")
        mDisposables.add(observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { showLoadingDialogWithMsg.value = Pair(false, "") }
            .subscribe({
                when (it.code) {
                    200 -> onSuccess(it)
                    in 1001..1099 -> loginOverTime.value = it.code
                    else -> mToastPair.value = Pair(it.code, it.msg)
                }
            }, {
                mToastPair.value = Pair(-1, it.message)
            }))
    }

    fun onDestroy() {
        mDisposables.clear()
    }
}
