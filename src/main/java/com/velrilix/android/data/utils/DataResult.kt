package com.velrilix.android.data.utils

/**
 * A value that may not be known yet: [Unknown] until a source has produced it, then [Success].
 */
sealed class DataResult<out T> {
    /**
     * Unknown holds no data, so it fits a result of any type.
     */
    data object Unknown : DataResult<Nothing>()

    data class Success<out T>(val data: T) : DataResult<T>()
}
