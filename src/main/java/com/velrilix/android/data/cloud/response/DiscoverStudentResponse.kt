/*
 * Gson-mapped student entry that converts to a DiscoverStudent, turning its grade text into a
 * Grade value.
 */
package com.velrilix.android.data.cloud.response

import com.google.gson.annotations.SerializedName
import com.velrilix.android.data.model.DiscoverStudent
import com.velrilix.android.data.model.Grade

data class DiscoverStudentResponse(
    @SerializedName("id") var id: String,
    @SerializedName("name") var name: String,
    @SerializedName("pictureUrl") var pictureUrl: String,
    @SerializedName("grade") var grade: String,
    @SerializedName("preLike") var preLike: Boolean
) : CloudResponse<DiscoverStudent>() {
    override fun toAppModel(): DiscoverStudent {
        // Precondition: Grade.from must return a non-null value for grade. Otherwise the !! throws
        // a NullPointerException and no model is built.
        return DiscoverStudent(id, name, pictureUrl, Grade.from(grade)!!, preLike)
    }
}
