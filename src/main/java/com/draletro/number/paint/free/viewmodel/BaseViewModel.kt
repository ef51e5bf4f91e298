package com.draletro.number.paint.free.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel

/**
 * Built by reflection through this (Application, DataRepository) constructor.
 */
open class BaseViewModel(application: Application, val repository: DataRepository) :
    AndroidViewModel(application)
