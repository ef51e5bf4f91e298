/*
 * Describes a failure as a numeric category code plus a message, with an optional prompts string;
 * the companion holds the code constants and factories that fill in the code and a default
 * message.
 */
package com.draletro.number.paint.free.data.service

data class ErrorData(val errorCode: Int, val errorMsg: String, val prompts: String? = null) {
    companion object {
        val CODE_UN_KNOW = 0
        val CODE_DATABASE_EXCEPTION = 1
        val CODE_DATABASE_NOT_FIND = 2
        val CODE_API_EXCEPTION = 3
        val CODE_COMMON = 4

        /**
         * Built once on first use, so every unKnow() call returns the same instance.
         */
        private val ERROR_UN_KNOW by lazy {
            ErrorData(CODE_UN_KNOW, "un know error")
        }

        fun unKnow() = ERROR_UN_KNOW

        fun getCommonError(msg: String = "") =
            ErrorData(CODE_COMMON, msg)

        fun databaseException(msg: String = "database exception") =
            ErrorData(CODE_DATABASE_EXCEPTION, msg)

        /**
         * With the defaults this gives the message "data of row is not find from table " with an
         * empty table name.
         */
        fun databaseNotFind(field: String = "row", table: String = "") =
            ErrorData(CODE_DATABASE_NOT_FIND, "data of $field is not find from table $table")

        fun databaseNotFind(msg: String) =
            ErrorData(CODE_DATABASE_NOT_FIND, msg)

        fun apiException(msg: String) = ErrorData(CODE_API_EXCEPTION, msg)
    }
}
