package com.velrilix.android.data.utils

/**
 * The outcome of a one-shot call to the network, a database or a Firebase service.
 */
sealed class LocalResult<out T> {
    data class Success<out T>(val data: T) : LocalResult<T>()

    /**
     * The throwable may be null, so callers can't count on an exception to rethrow.
     */
    data class Error(val throwable: Throwable?) : LocalResult<Nothing>()

    /**
     * Transforms the data of a [Success]; an [Error] is passed on as it is.
     */
    inline fun <R> map(transform: (T) -> R): LocalResult<R> = when (this) {
        is Success -> Success(transform(data))
        is Error -> this
    }
}
