/*
 * Relative school API paths; add, update, delete and get share one string.
 */
package com.velrilix.android.data.cloud.api

open class SchoolEndpoints {
    val add = "api/v1/school"
    val search = "api/v1/school/search"
    val update = "api/v1/school"
    val delete = "api/v1/school"
    val get = "api/v1/school"

}
