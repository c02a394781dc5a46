/*
 * Gson-mapped holder for the "tags" string list of a response.
 */
package com.velrilix.android.data.cloud.response

import com.google.gson.annotations.SerializedName

data class ClassTopicTagsResponse(
    @SerializedName("tags")
    var tags: List<String> = listOf()
)
