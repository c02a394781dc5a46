/*
 * Maps a school JSON payload, read through Gson field names, into the app's User.School,
 * converting location, teachers and students through their own toAppModel calls.
 */
package com.velrilix.android.data.cloud.response

import com.google.gson.annotations.SerializedName
import com.velrilix.android.data.model.User

data class SchoolResponse(
    @SerializedName("_id")
    var id: String,
    @SerializedName("name")
    var name: String,
    @SerializedName("location")
    var location: LocationResponse?,
    @SerializedName("students")
    var students: List<SimpleUserResponse>,
    @SerializedName("teachers")
    var teachers: List<SimpleUserResponse>
) : CloudResponse<User.School>() {
    /**
     * A null location stays null, and an empty teachers or students list maps to an empty list.
     */
    override fun toAppModel(): User.School =
        User.School(
            id = id,
            name = name,
            location = location?.toAppModel(),
            teachers = teachers.map { it.toAppModel() },
            students = students.map { it.toAppModel() }
        )

}
