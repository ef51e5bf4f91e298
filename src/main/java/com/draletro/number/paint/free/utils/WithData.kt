/*
 * Wraps one value of type T as a BooleanExt, read back through data.
 */
package com.draletro.number.paint.free.utils

class WithData<out T>(val data: T) : BooleanExt<T>() {
}
