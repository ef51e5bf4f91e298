/*
 * Single shared BooleanExt instance whose type argument is Nothing.
 */
package com.draletro.number.paint.free.utils

object Otherwise : BooleanExt<Nothing>()
