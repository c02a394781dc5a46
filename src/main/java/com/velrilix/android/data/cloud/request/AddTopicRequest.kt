/*
 * Carries what is needed to add a topic to a class, plus the teacher's id, name and picture URL;
 * Gson writes each property under its @SerializedName key.
 */
package com.velrilix.android.data.cloud.request

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class AddTopicRequest(
    @SerializedName("name")
    var name: String,

    @SerializedName("description")
    var description: String,

    @SerializedName("tags")
    var tags: List<String>,

    @SerializedName("classId")
    var classId: String,

    @SerializedName("teacherId")
    var teacherId: String,

    @SerializedName("teacherName")
    var teacherName: String,

    @SerializedName("teacherPictureUrl")
    var teacherPictureUrl: String
) : Serializable
