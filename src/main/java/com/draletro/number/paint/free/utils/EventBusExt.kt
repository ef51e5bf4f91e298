/*
 * Registers or unregisters an EventBus subscriber, printing and swallowing any exception, such as
 * registering the same subscriber twice, instead of letting it crash the caller.
 */
package com.draletro.number.paint.free.utils

import org.greenrobot.eventbus.EventBus

fun EventBus.registerSafely(subscriber: Any) {
    try {
        register(subscriber)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun EventBus.unregisterSafely(subscriber: Any) {
    try {
        unregister(subscriber)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
