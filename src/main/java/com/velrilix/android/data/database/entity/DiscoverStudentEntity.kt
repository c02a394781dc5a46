package com.velrilix.android.data.database.entity

import com.google.gson.annotations.SerializedName
import com.velrilix.android.data.model.DiscoverStudent
import com.velrilix.android.data.model.Grade

/**
 * The SerializedName keys fix the JSON field names, so renaming a property keeps the stored format
 * readable.
 */
data class DiscoverStudentEntity(
    @SerializedName("id") var id: String,
    @SerializedName("name") var name: String,
    @SerializedName("pictureUrl") var pictureUrl: String,
    @SerializedName("grade") var grade: Grade,
    @SerializedName("prelike") var prelike: Boolean
) : AppModelEntity<DiscoverStudent>() {

    /**
     * The arguments are passed in declaration order, with prelike carried through unchanged.
     */
    override fun toAppModel(): DiscoverStudent {
        return DiscoverStudent(id, name, pictureUrl, grade, prelike)
    }
}
