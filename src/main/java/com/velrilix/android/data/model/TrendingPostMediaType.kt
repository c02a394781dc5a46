/*
 * Trending post media kinds; Gson maps each serialized key, so "pdf" becomes DOC.
 */
package com.velrilix.android.data.model

import com.google.gson.annotations.SerializedName

enum class TrendingPostMediaType(val type: String) {
    @SerializedName("image") IMAGE("image"),
    @SerializedName("video") VIDEO("video"),
    @SerializedName("pdf") DOC("pdf"),
    @SerializedName("youtubeLink") YOUTUBE("youtubeLink")
}
