/*
 * Base for serializable cloud responses that convert themselves into an app model of type T.
 */
package com.velrilix.android.data.cloud.response

import java.io.Serializable

abstract class CloudResponse<T> : Serializable {
    abstract fun toAppModel(): T
}
