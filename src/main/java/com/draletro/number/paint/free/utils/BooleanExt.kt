/*
 * Builds an if-else from a Boolean: yes or no runs its block only on the matching value and wraps
 * the result, and otherwise returns that result or runs the fallback.
 */
package com.draletro.number.paint.free.utils

sealed class BooleanExt<out T>

inline fun <T> Boolean.yes(block: () -> T): BooleanExt<T> {
    return if (this) {
        WithData(block())
    } else {
        Otherwise
    }
}

inline fun <T> Boolean.no(block: () -> T): BooleanExt<T> {
    return if (this) {
        Otherwise
    } else {
        WithData(block())
    }
}

inline infix fun <T> BooleanExt<T>.otherwise(block: () -> T): T {
    return when (this) {
        is Otherwise -> block()
        is WithData -> this.data
    }
}
