/*
 * Holds the relative path for ReportApi.report; the class is open, so a subclass can override it.
 */
package com.velrilix.android.data.cloud.api

open class ReportEndpoints {

    open val report = "api/v1/report"
}
