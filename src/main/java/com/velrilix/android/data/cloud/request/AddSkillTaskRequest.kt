/*
 * Immutable, Serializable request for a skill task in a class, carrying its url, source type,
 * skill list, tags and the lists behind likes, dislikes and views.
 */
package com.velrilix.android.data.cloud.request

import java.io.Serializable

data class AddSkillTaskRequest(
    val id: String,
    val title: String,
    val url: String,
    val topicId: String?,
    val classId: String,
    val message: String,
    val assignedBy: String,
    val approvedByTeacher: Boolean,
    val skills: List<String>,
    val type: Type,
    val likes: List<String>,
    val dislikes: List<String>,
    val views: List<String>,
    val tags: List<String>
) : Serializable {
    enum class Type {
        MEDIUM, YOUTUBE, WIKI, STACK;

        companion object {
            /**
             * Matches only exact uppercase names; any other string, including lowercase or empty,
             * falls back to MEDIUM, so from("wiki") gives MEDIUM instead of throwing as valueOf
             * would.
             */
            fun from(type: String): Type {
                return when (type) {
                    "MEDIUM" -> Type.MEDIUM
                    "YOUTUBE" -> Type.YOUTUBE
                    "WIKI" -> Type.WIKI
                    "STACK" -> Type.STACK
                    else -> MEDIUM
                }
            }
        }

    }
}
