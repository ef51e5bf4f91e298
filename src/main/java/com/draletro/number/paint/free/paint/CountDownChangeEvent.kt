/*
 * Posted by Countdown with its event name, one of the TYPE_ values and the milliseconds left.
 */
package com.draletro.number.paint.free.paint

data class CountDownChangeEvent(val event: String, val type: Int, val millisUntilFinished: Long) {
    companion object {
        const val TYPE_START = 0
        const val TYPE_UPDATE = 1
        const val TYPE_FINISH = 2
        const val TYPE_CANCEL = 3
    }
}
