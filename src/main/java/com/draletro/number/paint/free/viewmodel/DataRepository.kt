package com.draletro.number.paint.free.viewmodel

/**
 * The one repository handed to every BaseViewModel by the base screens.
 */
object DataRepository
