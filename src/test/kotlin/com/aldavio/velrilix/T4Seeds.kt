package com.aldavio.velrilix

import backendstub.Checkout

/** Seeding of other users' data through the backend stand-in's HTTP API, as those users would. */
object T4Seeds {
    /** The teacher [teacherUid] creates a class through POST api/v1/class; returns its id. */
    fun AppTestBase.seedClass(teacherUid: String, title: String, price: Int, grade: String = "Eighth", freeSessions: Int = 0): String {
        callBackend("POST", "api/v1/class", teacherUid,
            """{"title":"$title","description":"About $title","grade":"$grade","price":$price,"freeSessions":$freeSessions}""")
        // The class is looked up in the store by teacher and title, so seeding two classes of one
        // title for the same teacher makes single() throw.
        return server.store.classes.values.single { it.teacherId == teacherUid && it.name == title }.id
    }

    /** The student asks to join [classId] (paid: requestClassEnrollment, free: enrollIntoClass). */
    fun AppTestBase.seedRequest(studentUid: String, classId: String, paid: Boolean) {
        if (paid) callBackend("POST", "api/v1/classEnrollment/requestClassEnrollment", studentUid, """{"classId":"$classId"}""")
        else callBackend("POST", "api/v1/classEnrollment/enrollIntoClass", studentUid, """{"classIds":["$classId"]}""")
    }

    /** The teacher approves the student's request to join a paid class. */
    fun AppTestBase.seedApproval(teacherUid: String, studentUid: String, classId: String) {
        callBackend("POST", "api/v1/classEnrollment/approveClassEnrollment", teacherUid, """{"classId":"$classId","studentId":"$studentUid"}""")
    }

    /** A student pays for an approved paid class as the app and checkout would: subscription, verify, complete. */
    fun AppTestBase.seedPaidEnrolment(teacherUid: String, studentUid: String, classId: String) {
        // Approval needs the request to exist first, and createSubscription follows approval, so
        // these steps keep this order.
        seedRequest(studentUid, classId, paid = true)
        seedApproval(teacherUid, studentUid, classId)
        val sub = com.google.gson.JsonParser.parseString(callBackend("POST", "api/v1/payment/createSubscription", studentUid,
            """{"classId":"$classId","studentId":"$studentUid","teacherId":"$teacherUid"}""")).asJsonObject
        val subId = sub["subscriptionId"].asString
        // The payment id comes from the student's uid (uid "s1" gives "pay_s1"), so each student
        // always gets the same id.
        val paymentId = "pay_$studentUid"
        // The signature is made with Checkout.signSubscription over the subscription id and this
        // payment id, as checkout would sign it.
        callBackend("POST", "api/v1/payment/verifyPaymentSubscription", studentUid,
            """{"paymentId":"$paymentId","signature":"${Checkout.signSubscription(subId, paymentId)}","receiptId":"${sub["receiptId"].asString}"}""")
        callBackend("POST", "api/v1/classEnrollment/completePaidClassEnrollment", studentUid, """{"classId":"$classId","paymentId":"$paymentId"}""")
    }
}
