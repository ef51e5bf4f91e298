package com.draletro.number.paint.free.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Obtained through ViewModelProvider, so it keeps the single Application constructor.
 */
open class BaseViewModel2(application: Application) : AndroidViewModel(application) {
    protected val _loadState = MutableLiveData<LoadingState>()
    val loadState: LiveData<LoadingState> = _loadState
}
