/*
 * Maps a discovered student from the domain form into database and cloud forms; the
 * @SerializedName keys equal the property names, so Gson reads and writes those same keys.
 */
package com.velrilix.android.data.model

import com.google.gson.annotations.SerializedName
import com.velrilix.android.data.cloud.response.DiscoverStudentResponse
import com.velrilix.android.data.database.entity.DiscoverStudentEntity

data class DiscoverStudent(
    @SerializedName("id") var id: String,
    @SerializedName("name") var name: String,
    @SerializedName("pictureUrl") var pictureUrl: String,
    @SerializedName("grade") var grade: Grade,
    @SerializedName("prelike") var prelike: Boolean
) : AppModel<DiscoverStudentEntity, DiscoverStudentResponse>() {

    override fun toEntity(): DiscoverStudentEntity {
        return DiscoverStudentEntity(
            id = id,
            name = name,
            pictureUrl = pictureUrl,
            grade = grade,
            prelike = prelike
        )
    }

    override fun toCloudModel(): DiscoverStudentResponse {
        // The cloud form carries grade as its string value, so Grade.Ninth becomes "Ninth", and
        // prelike is renamed preLike; the entity keeps the enum itself.
        return DiscoverStudentResponse(
            id = id,
            name = name,
            pictureUrl = pictureUrl,
            grade = grade.value,
            preLike = prelike
        )
    }
}
