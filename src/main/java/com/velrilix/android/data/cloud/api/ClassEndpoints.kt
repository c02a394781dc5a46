/*
 * Relative paths for ClassApi; all four share one path and are told apart by HTTP method.
 */
package com.velrilix.android.data.cloud.api

open class ClassEndpoints {

    open val add = "api/v1/class"
    open val update = "api/v1/class"
    open val delete = "api/v1/class"
    open val get = "api/v1/class"
}
