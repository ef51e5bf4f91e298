/*
 * Load phases that BaseViewModel2 publishes through its loadState LiveData.
 */
package com.draletro.number.paint.free.viewmodel

enum class LoadingState {
    LOADING, LOADING_ERROR, LOADING_FINISH
}
