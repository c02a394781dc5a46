/*
 * Carries a topic's id, owning class id, name and description as a Gson body whose JSON keys are
 * fixed by SerializedName.
 */
package com.velrilix.android.data.cloud.request

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UpdateTopicRequest(
    @SerializedName("id")
    var id:String,

    @SerializedName("classId")
    var classId:String,

    @SerializedName("name")
    var name:String,

    @SerializedName("description")
    var description:String): Serializable
