/*
 * Carries cloud earning records, each with a time, amount, state and student.
 */
package com.velrilix.android.data.cloud.response

import java.time.OffsetDateTime

data class MonthlyEarningsResponse(
    val monthlyEarningsByMonth: List<Earning>,
) : CloudResponse<MonthlyEarningsResponse>() {

    /**
     * Builds a new instance around the same list, so it equals this one.
     */
    override fun toAppModel(): MonthlyEarningsResponse {
        return MonthlyEarningsResponse(this.monthlyEarningsByMonth)
    }

    data class Earning(
        val createdAt: OffsetDateTime,
        val amount: Int,
        val state: String,
        val studentId: String,
        val studentName: String
    )
}
