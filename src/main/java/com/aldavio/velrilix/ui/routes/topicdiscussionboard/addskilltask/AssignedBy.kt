/*
 * Gson reads and writes these choices as the strings "self" and "teacher".
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard.addskilltask

import com.google.gson.annotations.SerializedName

enum class AssignedBy {
    @SerializedName("self")
    SELF,

    @SerializedName("teacher")
    TEACHER,
}
