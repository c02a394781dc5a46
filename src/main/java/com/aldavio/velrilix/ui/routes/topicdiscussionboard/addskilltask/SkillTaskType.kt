/*
 * Four skill task kinds, with no serialized-name overrides attached.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard.addskilltask

enum class SkillTaskType {
    MEDIUM, YOUTUBE, WIKI, STACK
}
