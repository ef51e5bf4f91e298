package com.draletro.number.paint.free.data

/**
 * Server envelope read by asyncServer: status "OK" carries data, anything else carries message.
 */
data class Response<T>(val status: String?, val message: String, val data: T)
