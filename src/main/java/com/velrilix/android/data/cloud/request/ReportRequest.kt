/*
 * Body of a report against one item: its id, the kind of item, and a free-text reason, each sent
 * under its annotated key.
 */
package com.velrilix.android.data.cloud.request

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ReportRequest(
    @SerializedName("reportedItemId")
    var reportedItemId: String,
    @SerializedName("type")
    var type: ReportType,
    @SerializedName("reason")
    var reason: String
) : Serializable {
    enum class ReportType {
        @SerializedName("POST")
        POST,
        @SerializedName("QUESTION")
        QUESTION,
        @SerializedName("NOTE")
        NOTE,
        @SerializedName("COMMENT")
        COMMENT,
        /**
         * The constant name has an underscore, but its JSON value is SCHOOLMESSAGE, so renaming
         * the constant leaves the wire value unchanged.
         */
        @SerializedName("SCHOOLMESSAGE")
        SCHOOL_MESSAGE,
        @SerializedName("SKILLTASK")
        SKILLTASK,
        @SerializedName("USER")
        USER
    }
}
