/*
 * Describes a discussion-board message to add or edit, with its lists of likes, dislikes and
 * views, optional images, PDFs and URL, and styled text ranges. Gson serializes the properties
 * without an annotation under their own names, and spanStyles under its annotated key. The nested
 * Type enum maps incoming strings to one of three kinds.
 */
package com.velrilix.android.data.cloud.request

import androidx.compose.ui.text.AnnotatedString
import com.google.gson.annotations.SerializedName
import com.velrilix.android.data.model.CustomAnnotatedString
import java.io.Serializable

data class AddOrEditDiscussionBordMessageRequest(
    val id: String,
    val topicId: String?,
    val classId: String,
    val message: String,
    val type: Type,
    val likes: List<String>,
    val dislikes: List<String>,
    val views: List<String>,
    val images: List<String>? = null,
    val pdfs: List<String>? = null,
    val url: String? = null,
    val title: String? = "",
    val approvedByTeacher: Boolean? = null,
    @SerializedName("spanStyles") var spanStyles : List<AnnotatedString.Range<CustomAnnotatedString.SpanStyleItem>>
) : Serializable {
    enum class Type {
        QUESTION,
        POST,
        NOTE;

        companion object {
            /**
             * "Question"/"QUESTION" map to QUESTION and "Note"/"NOTE" to NOTE; every other string,
             * including "", falls back to POST.
             */
            fun from(type: String): Type {
                // Matching is case-sensitive, so a lowercase "question" or "note" falls through to
                // POST.
                return when (type) {
                    "Question", "QUESTION" -> QUESTION
                    "Note", "NOTE" -> NOTE
                    "Post" -> POST
                    else -> POST
                }
            }
        }
    }
}
