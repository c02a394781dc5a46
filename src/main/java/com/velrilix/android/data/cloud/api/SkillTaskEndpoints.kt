/*
 * Relative paths for adding skill tasks and for approving them.
 */
package com.velrilix.android.data.cloud.api

open class SkillTaskEndpoints {
    val add = "api/v1/skillTask"
    val approve = "api/v1/skillTask/approve"
}
