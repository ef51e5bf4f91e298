/*
 * Creates view models for ViewModelProvider by reflection, through one shared factory that keeps
 * the Application. A BaseViewModel subclass is built with the Application and the DataRepository
 * object, and any other class with the Application alone. A class without the matching constructor
 * makes getDeclaredConstructor throw NoSuchMethodException.
 */
package com.draletro.number.paint.free.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * BaseViewModel subclasses get the (Application, DataRepository) constructor, any other view model
 * the (Application) one.
 */
class ViewModelFactory private constructor(private val application: Application) :
    ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        if (BaseViewModel::class.java.isAssignableFrom(modelClass)) {
            modelClass.getDeclaredConstructor(Application::class.java, DataRepository::class.java)
                .newInstance(application, DataRepository)
        } else {
            modelClass.getDeclaredConstructor(Application::class.java).newInstance(application)
        }

    companion object {
        @Volatile
        private var instance: ViewModelFactory? = null

        fun getInstance(application: Application): ViewModelFactory =
            instance ?: synchronized(this) {
                // Checked again under the lock so that callers racing here build only one factory;
                // Application arguments passed on later calls are ignored.
                instance ?: ViewModelFactory(application).also { instance = it }
            }
    }
}
