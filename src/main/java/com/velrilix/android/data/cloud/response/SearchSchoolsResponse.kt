/*
 * Converts a school search result into User.School models, returning an empty list when the
 * schools field is absent or null.
 */
package com.velrilix.android.data.cloud.response

import com.google.gson.annotations.SerializedName
import com.velrilix.android.data.model.User

data class SearchSchoolsResponse(
    @SerializedName("schools")
    var schools: List<SchoolResponse>? = null
) : CloudResponse<List<User.School>>() {
    override fun toAppModel(): List<User.School> = schools?.map { it.toAppModel() } ?: emptyList()
}
