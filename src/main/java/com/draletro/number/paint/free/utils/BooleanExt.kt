package com.draletro.number.paint.free.utils

/**
 * The out variance lets a BooleanExt<Nothing> stand in for any BooleanExt<T>.
 */
sealed class BooleanExt<out T>
