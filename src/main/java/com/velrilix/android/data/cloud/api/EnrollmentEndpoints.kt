/*
 * Relative paths for EnrollmentApi: the two discovery paths sit under api/v1/discover, and the six
 * enrollment actions sit under api/v1/classEnrollment.
 */
package com.velrilix.android.data.cloud.api

open class EnrollmentEndpoints {

    open val students = "api/v1/discover/students"
    open val classes = "api/v1/discover/classes"
    open val enrollStudents = "api/v1/classEnrollment/enrollStudents"
    open val enrollIntoClass = "api/v1/classEnrollment/enrollIntoClass"
    /**
     * The path segment is spelled unenrollFromClass in lower case, unlike the property name.
     */
    open val unEnrollFromClass = "api/v1/classEnrollment/unenrollFromClass"
    open val requestClassEnrollment = "api/v1/classEnrollment/requestClassEnrollment"
    open val approveClassEnrollment = "api/v1/classEnrollment/approveClassEnrollment"
    open val completePaidClassEnrollment = "api/v1/classEnrollment/completePaidClassEnrollment"
}
