/*
 * Wraps suspend work in a three-state Result of Success, Error or Loading, and offers four helpers
 * that run a block on Dispatchers.IO and turn both its return value and any Exception into a
 * Result. They differ in how they treat null and which ErrorData they build: async expects the
 * block to build the Result itself, async2 and asyncLocal map null to an error, and asyncServer
 * unpacks a server Response by its status.
 */
package com.draletro.number.paint.free.data.service

import android.text.TextUtils
import com.draletro.number.paint.free.data.Response
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

sealed class Result<out R> {
    data class Success<out T>(val data: T) : Result<T>()
    data class Error(val error: ErrorData) : Result<Nothing>()
    object Loading : Result<Nothing>()

    /**
     * The star projection lets the Success branch print data of any type.
     */
    override fun toString(): String {
        return when (this) {
            is Success<*> -> "Success[data=$data]"
            is Error -> "Error[error=$error]"
            Loading -> "Loading"
        }
    }
}

/**
 * The block's own Result passes through unchanged; only a thrown Exception becomes an API error,
 * worded "unknow" when it has no message.
 */
suspend fun <T : Any> async(
    block: suspend () -> Result<T>
): Result<T> {
    return withContext(Dispatchers.IO) {
        try {
            block()
        } catch (e: Exception) {
            Result.Error(ErrorData.apiException(e.message ?: "unknow"))
        }
    }
}

suspend fun <T : Any> async2(
    block: suspend () -> T?
): Result<T> {
    return withContext(Dispatchers.IO) {
        try {
            val data = block()
            if (data != null) {
                Result.Success(data)
            } else {
                // Null becomes the shared unknown error with code 0.
                Result.Error(ErrorData.unKnow())
            }
        } catch (e: Exception) {
            Result.Error(ErrorData.apiException(e.message ?: "unknow"))
        }
    }
}

suspend fun <T> asyncServer(
    block: suspend () -> Response<T>?
): Result<T> {
    return withContext(Dispatchers.IO) {
        try {
            // A null response returns early from withContext with the shared unknown error.
            val data = block() ?: return@withContext Result.Error(ErrorData.unKnow())
            // The status must equal "OK" exactly and case-sensitively; any other status, null
            // included, yields an API error carrying the response message.
            if (!TextUtils.equals(data.status, "OK")) {
                Result.Error(
                    ErrorData(
                        ErrorData.CODE_API_EXCEPTION,
                        data.message
                    )
                )
            } else {
                // Success keeps only the payload; status and message are dropped.
                Result.Success(data.data)
            }
        } catch (e: Exception) {
            Result.Error(ErrorData.apiException(e.message ?: "unknow"))
        }
    }
}

/**
 * Both a null result and an exception give code 1, so callers can tell a missing row from a failed
 * query only by the message.
 */
suspend fun <T : Any> asyncLocal(
    block: suspend () -> T?
): Result<T> {
    return withContext(Dispatchers.IO) {
        try {
            val data = block() ?: return@withContext Result.Error(ErrorData.databaseException("no data find"))
            Result.Success(data)
        } catch (e: Exception) {
            Result.Error(ErrorData.databaseException(e.message ?: "unknow"))
        }
    }
}
