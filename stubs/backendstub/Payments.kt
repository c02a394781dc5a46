// Stand-in for the app's backend, for local runs and tests: payment orders and subscriptions
// (Razorpay-shaped ids), their verification, and the teacher's linked (bank) account.
//
// Nothing here completes a payment. createOrder / createSubscription only create ids; a payment
// exists once verifyPaymentOrder / verifyPaymentSubscription accept what the checkout would have
// sent: a payment id and the checkout's signature, which is Razorpay's scheme with this server's
// key secret (see [Checkout]): hex HMAC-SHA256 of "orderId|paymentId" for an order and of
// "paymentId|subscriptionId" for a subscription.
package backendstub

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/** The checkout's signing scheme, so a test acting as the checkout can produce what it would send. */
object Checkout {
    /** The merchant key secret shared with the (stand-in) checkout; override with -Dbackendstub.checkoutSecret=... */
    val keySecret: String = System.getProperty("backendstub.checkoutSecret") ?: "backendstub-checkout-secret"

    fun signOrder(orderId: String, paymentId: String): String = hmacHex("$orderId|$paymentId")

    fun signSubscription(subscriptionId: String, paymentId: String): String = hmacHex("$paymentId|$subscriptionId")

    private fun hmacHex(data: String): String {
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(keySecret.toByteArray(), "HmacSHA256")) }
        return mac.doFinal(data.toByteArray()).joinToString("") { "%02x".format(it) }
    }
}

private val BANK_FIELDS = listOf("email", "street1", "city", "state", "countryCode", "postalCode", "pan", "accountNumber", "ifsc", "beneficiaryName")

internal fun registerPayments(s: BackendServer) {
    val store = s.store

    fun asStudent(r: Req, studentId: String): UserRec {
        if (studentId != r.caller()) throw HttpError(403, "studentId must be the caller")
        return store.user(studentId)
    }

    // POST api/v1/payment/createOrder {amount (paise), studentId, teacherId}: an order for the
    // student's ACCEPTED session with that teacher whose price matches the amount.
    s.route("POST", "/api/v1/payment/createOrder") { r ->
        val b = r.body
        val student = asStudent(r, b.strReq("studentId"))
        val teacherId = b.strReq("teacherId")
        store.user(teacherId)
        val amount = b.strReq("amount").trim().toLongOrNull()?.takeIf { it > 0 } ?: throw HttpError(400, "'amount' must be a positive whole number of paise")
        val paidSessions = store.orders.values.filter { !it.isSubscription && it.paidAt != null }.mapNotNull { it.sessionId }.toSet()
        val sess = store.sessions.values.filter {
            it.teacherId == teacherId && student.id in it.studentIds && it.status == "ACCEPTED" && it.id !in paidSessions &&
                Math.round(it.price * 100) == amount
        }.minByOrNull { it.timestamp } ?: throw HttpError(400, "No accepted session with $teacherId costs $amount paise")
        val order = OrderRec(store.newRefId("order"), store.newRefId("rcpt"), false, amount, student.id, teacherId, sess.classId, sess.id, nowTime())
        store.orders[order.id] = order
        obj("success" to true, "orderId" to order.id, "receiptId" to order.receiptId, "message" to "Order created")
    }

    // POST api/v1/payment/createSubscription {classId, studentId, teacherId}: for a paid class
    // whose teacher approved the student's request; amount = the class price in paise.
    s.route("POST", "/api/v1/payment/createSubscription") { r ->
        val b = r.body
        val student = asStudent(r, b.strReq("studentId"))
        val c = store.liveClass(b.strReq("classId"))
        if (c.teacherId != b.strReq("teacherId")) throw HttpError(400, "Class ${c.id} is not taught by ${b.str("teacherId")}")
        if (c.price <= 0) throw HttpError(400, "Class ${c.id} is free")
        if (student.id in c.students) throw HttpError(409, "Already enrolled in ${c.id}")
        if (c.studentRequests[student.id]?.state != "approved") throw HttpError(403, "The teacher has not approved this enrolment")
        val sub = OrderRec(store.newRefId("sub"), store.newRefId("rcpt"), true, c.price * 100L, student.id, c.teacherId, c.id, null, nowTime())
        store.orders[sub.id] = sub
        obj("success" to true, "subscriptionId" to sub.id, "receiptId" to sub.receiptId, "message" to "Subscription created")
    }

    fun verify(r: Req, subscription: Boolean): Any {
        val b = r.body
        val receiptId = b.strReq("receiptId")
        val o = store.orders.values.firstOrNull { it.receiptId == receiptId && it.isSubscription == subscription }
            ?: throw HttpError(404, "Unknown receipt $receiptId")
        if (o.studentId != r.caller()) throw HttpError(403, "Receipt $receiptId belongs to another user")
        val paymentId = b.strReq("paymentId")
        val expected = if (subscription) Checkout.signSubscription(o.id, paymentId) else Checkout.signOrder(o.id, paymentId)
        if (b.str("signature") != expected) throw HttpError(400, "Payment signature does not match", obj("success" to false, "message" to "Payment signature does not match"))
        if (o.paymentId != null && o.paymentId != paymentId) throw HttpError(409, "Already paid by another payment")
        if (o.paymentId == null) {
            o.paymentId = paymentId
            o.paidAt = nowTime()
        }
        return obj("success" to true)
    }

    // POST api/v1/payment/verifyPaymentOrder {paymentId, signature, receiptId} -> {success}.
    s.route("POST", "/api/v1/payment/verifyPaymentOrder") { r -> verify(r, subscription = false) }

    // POST api/v1/payment/verifyPaymentSubscription {paymentId, signature, receiptId} -> {success}.
    s.route("POST", "/api/v1/payment/verifyPaymentSubscription") { r -> verify(r, subscription = true) }

    // POST api/v1/payment/createLinkedAccount (CreateLinkedAccountRequest) -> {success}, or (status 200,
    // as the app reads the payment service's error from the body) {success:false, error:{error:{code, description}}}
    // when a required field is missing.
    s.route("POST", "/api/v1/payment/createLinkedAccount") { r ->
        val u = store.user(r.caller())
        val b = r.body
        BANK_FIELDS.firstOrNull { b.str(it).isNullOrBlank() }?.let { field ->
            return@route obj("success" to false,
                "error" to obj("error" to obj("code" to "BAD_REQUEST_ERROR", "description" to "$field is required")))
        }
        u.bank = obj(
            "userEmail" to b.str("email"), "accountNumber" to b.str("accountNumber"), "beneficiaryName" to b.str("beneficiaryName"),
            "ifscCode" to b.str("ifsc"), "street1" to b.str("street1"), "street2" to (b.str("street2") ?: ""), "city" to b.str("city"),
            "countryCode" to b.str("countryCode"), "postalCode" to b.str("postalCode"), "state" to b.str("state"), "pan" to b.str("pan"),
            "activationStatus" to "created", "linkedAccountId" to store.newRefId("acc"),
        )
        obj("success" to true)
    }

    // GET api/v1/user/bankDetails -> BankDetailsResponse, 404 until createLinkedAccount.
    s.route("GET", "/api/v1/user/bankDetails") { r ->
        store.user(r.caller()).bank ?: throw HttpError(404, "No bank details")
    }

    // GET /admin/checkoutSignature?orderId=|subscriptionId=&paymentId=: what the checkout would send as its signature.
    s.route("GET", "/admin/checkoutSignature", auth = false) { r ->
        val paymentId = r.qReq("paymentId")
        val orderId = r.q("orderId")
        obj("signature" to if (orderId != null) Checkout.signOrder(orderId, paymentId) else Checkout.signSubscription(r.qReq("subscriptionId"), paymentId))
    }
}
