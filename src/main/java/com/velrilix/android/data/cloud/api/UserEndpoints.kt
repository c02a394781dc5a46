/*
 * User API paths; role sits under api/user/v1 while the others sit under api/v1/user.
 */
package com.velrilix.android.data.cloud.api

open class UserEndpoints {
    val user         = "api/v1/user"
    val role             = "api/user/v1/role"
    val delete           = "api/v1/user/delete"
    val publicIdAvailable= "api/v1/user/publicIdAvailable"
    val bankDetails        = "api/v1/user/bankDetails"
    val gradeChange        = "api/v1/user/gradeChange"

}
