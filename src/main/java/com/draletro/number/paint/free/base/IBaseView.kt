package com.draletro.number.paint.free.base

/**
 * Hooks every base screen runs in this order after creation.
 */
interface IBaseView {
    fun initParam()

    fun initData()

    fun initViewObservable()
}
