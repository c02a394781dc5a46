// Stand-in for the app's backend, for local runs and tests: video sessions and the teacher
// dashboard (upcoming session, session preferences, earnings).
//
// Session states (upper case, as the app compares them): PENDING (requested) -> ACCEPTED or
// REJECTED (teacher) -> CONFIRMED (student; a paid one needs its verified order) -> COMPLETED
// (once every participant has marked it done). PENDING/ACCEPTED/CONFIRMED can be CANCELLED.
// Upcoming = PENDING/ACCEPTED/CONFIRMED; past = COMPLETED/CANCELLED/REJECTED.
package backendstub

import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

internal val OPEN_SESSION_STATES = setOf("PENDING", "ACCEPTED", "CONFIRMED")
private val PAST_SESSION_STATES = setOf("COMPLETED", "CANCELLED", "REJECTED")

/** Secret the opaque video call tokens are signed with (the video service is itself a stand-in). */
private val VIDEO_TOKEN_SECRET: String = System.getProperty("backendstub.videoSecret") ?: "backendstub-video-secret"

internal fun registerSessions(s: BackendServer) {
    val store = s.store

    fun session(id: String): SessionRec = store.sessions[id] ?: throw HttpError(404, "Session $id not found")

    fun participantSession(r: Req, id: String): SessionRec {
        val sess = session(id)
        if (r.caller() !in sess.participants) throw HttpError(403, "Not a participant of session $id")
        return sess
    }

    fun teacher(id: String): UserRec {
        val t = store.user(id)
        if (t.isStudent) throw HttpError(400, "$id is not a teacher")
        return t
    }

    fun prefPrice(t: UserRec): Double = t.sessionPrefs?.str("price")?.toDoubleOrNull() ?: 0.0

    fun sessionsOf(uid: String) = store.sessions.values.filter { uid in it.participants }

    // GET videoSession/getBookingPreferences?teacherId= -> {bookingPreferences: 7 days (today + 0..6) x 24 hours, sessionPrice}.
    s.route("GET", "/api/v1/videoSession/getBookingPreferences") { r ->
        r.caller()
        val t = teacher(r.qReq("teacherId"))
        val prefs = t.sessionPrefs
        val days = prefs?.strList("preferredDays")?.mapNotNull { it.toIntOrNull() }?.toSet() ?: emptySet()
        val hours = prefs?.strList("preferredTimes")?.mapNotNull { it.toIntOrNull() }?.toSet() ?: emptySet()
        val zone = ZoneId.systemDefault()
        val now = OffsetDateTime.now(zone)
        val busy = store.sessions.values.filter { it.teacherId == t.id && it.status in OPEN_SESSION_STATES }
            .map { it.timestamp.toInstant().truncatedTo(ChronoUnit.HOURS) }.toSet()
        val today = LocalDate.now(zone)
        val grid = (0..6).map { d ->
            val date = today.plusDays(d.toLong())
            (0..23).map { h ->
                val slot = date.atTime(h, 0).atZone(zone).toOffsetDateTime()
                date.dayOfWeek.value in days && h in hours && slot.isAfter(now) && slot.toInstant() !in busy
            }
        }
        obj("bookingPreferences" to grid, "sessionPrice" to prefs?.str("price")?.toDoubleOrNull())
    }

    // GET videoSession/pendingSessionsForThisTeacher?teacherId= -> the caller's open sessions with that teacher
    // (for the teacher themself: their sessions waiting for a decision).
    s.route("GET", "/api/v1/videoSession/pendingSessionsForThisTeacher") { r ->
        val uid = r.caller()
        val teacherId = r.qReq("teacherId")
        val list = store.sessions.values.filter {
            it.teacherId == teacherId && if (uid == teacherId) it.status == "PENDING" else (uid in it.studentIds && it.status in OPEN_SESSION_STATES)
        }.sortedBy { it.timestamp }
        obj("pendingSessions" to list.map { store.sessionJson(it) })
    }

    // GET videoSession/upcomingSessions -> {upcomingSessions}: the caller's open sessions, soonest first.
    s.route("GET", "/api/v1/videoSession/upcomingSessions") { r ->
        obj("upcomingSessions" to sessionsOf(r.caller()).filter { it.status in OPEN_SESSION_STATES }.sortedBy { it.timestamp }.map { store.sessionJson(it) })
    }

    // GET videoSession/pastSessions?skip=&count= -> List<SessionsResponse>, latest first.
    s.route("GET", "/api/v1/videoSession/pastSessions") { r ->
        val skip = r.qInt("skip", 0).coerceAtLeast(0)
        val count = r.qInt("count", 20).coerceAtLeast(0)
        sessionsOf(r.caller()).filter { it.status in PAST_SESSION_STATES }.sortedByDescending { it.timestamp }
            .drop(skip).take(count).map { store.sessionJson(it) }
    }

    // GET videoSession/requestSession?teacherId=&classId=&sessionTimestamp=&price=&title=&description=
    // -> {videoSession} PENDING. Free (price 0) only when the teacher's price is 0 or the student has a free session left in the class.
    s.route("GET", "/api/v1/videoSession/requestSession") { r ->
        val uid = r.caller()
        val student = store.user(uid)
        val t = teacher(r.qReq("teacherId"))
        if (t.id == uid) throw HttpError(400, "Cannot book a session with yourself")
        val title = r.qReq("title")
        val at = parseTime(r.qReq("sessionTimestamp"), "sessionTimestamp")
        if (!at.isAfter(OffsetDateTime.now())) throw HttpError(400, "sessionTimestamp must be in the future")
        val price = r.qReq("price").toDoubleOrNull()?.takeIf { it >= 0 } ?: throw HttpError(400, "'price' must be a non-negative number")
        val classId = r.q("classId")?.takeIf { it != "null" }
        val c = classId?.let { store.liveClass(it) }
        if (c != null && c.teacherId != t.id) throw HttpError(400, "Class $classId is not taught by ${t.id}")
        if (store.sessions.values.any { it.teacherId == t.id && uid in it.studentIds && it.status in OPEN_SESSION_STATES }) {
            throw HttpError(409, "There is already an open session with this teacher")
        }
        val slot = at.toInstant().truncatedTo(ChronoUnit.HOURS)
        if (store.sessions.values.any { it.teacherId == t.id && it.status in OPEN_SESSION_STATES && it.timestamp.toInstant().truncatedTo(ChronoUnit.HOURS) == slot }) {
            throw HttpError(409, "The teacher is already booked at that time")
        }
        val teacherPrice = prefPrice(t)
        if (price == 0.0 && teacherPrice > 0) {
            if (c == null || student.id !in c.students) throw HttpError(400, "A free session needs a class the student is enrolled in")
            val used = store.sessions.values.count { it.classId == c.id && student.id in it.studentIds && it.price == 0.0 && it.status !in setOf("CANCELLED", "REJECTED") }
            if (used >= c.freeSessions) throw HttpError(400, "No free sessions left in class ${c.id}")
        } else if (price != teacherPrice) {
            throw HttpError(400, "Price $price does not match the teacher's session price $teacherPrice")
        }
        val sess = SessionRec(store.newId(), t.id, listOf(uid), c?.id, title, r.q("description") ?: "", at, price, nowTime())
        store.sessions[sess.id] = sess
        obj("videoSession" to store.sessionJson(sess))
    }

    // GET videoSession/acceptSession?sessionId=&accept= (the teacher) -> {videoSession} ACCEPTED or REJECTED.
    s.route("GET", "/api/v1/videoSession/acceptSession") { r ->
        val sess = participantSession(r, r.qReq("sessionId"))
        if (sess.teacherId != r.caller()) throw HttpError(403, "Only the teacher can accept or reject")
        val accept = r.qBool("accept")
        if (sess.status != "PENDING") throw HttpError(409, "Session is ${sess.status}, not PENDING")
        sess.status = if (accept) "ACCEPTED" else "REJECTED"
        obj("videoSession" to store.sessionJson(sess))
    }

    // GET videoSession/confirmVideoSession?sessionId=&orderId=&classId= (the student) -> {videoSession} CONFIRMED.
    s.route("GET", "/api/v1/videoSession/confirmVideoSession") { r ->
        val sess = participantSession(r, r.qReq("sessionId"))
        if (r.caller() !in sess.studentIds) throw HttpError(403, "Only the student confirms a session")
        if (sess.status != "ACCEPTED") throw HttpError(409, "Session is ${sess.status}, not ACCEPTED")
        if (sess.price > 0) {
            val orderId = r.q("orderId")?.takeIf { it != "null" } ?: throw HttpError(402, "A paid session needs its orderId")
            val order = store.orders[orderId]?.takeIf { !it.isSubscription } ?: throw HttpError(404, "Order $orderId not found")
            if (order.sessionId != sess.id) throw HttpError(400, "Order $orderId is not for session ${sess.id}")
            if (order.paidAt == null) throw HttpError(402, "Order $orderId has not been paid")
            sess.orderId = order.id
        }
        sess.status = "CONFIRMED"
        obj("videoSession" to store.sessionJson(sess))
    }

    // GET videoSession/cancelVideoSession?sessionId= (either side) -> {success}.
    s.route("GET", "/api/v1/videoSession/cancelVideoSession") { r ->
        val sess = participantSession(r, r.qReq("sessionId"))
        if (sess.status !in OPEN_SESSION_STATES) throw HttpError(409, "Session is ${sess.status}")
        sess.status = "CANCELLED"
        sess.cancelledBy = r.caller()
        obj("success" to true)
    }

    // GET api/v1/videoSession?sessionId= -> {videoSession}.
    s.route("GET", "/api/v1/videoSession") { r -> obj("videoSession" to store.sessionJson(participantSession(r, r.qReq("sessionId")))) }

    // GET videoSession/startSession?sessionId= -> {token} for the call (a confirmed session's participants only).
    s.route("GET", "/api/v1/videoSession/startSession") { r ->
        val sess = participantSession(r, r.qReq("sessionId"))
        if (sess.status != "CONFIRMED") throw HttpError(409, "Session is ${sess.status}, not CONFIRMED")
        obj("token" to videoToken(sess.id, r.caller()))
    }

    // POST /api/v1/videoSession/completed?sessionId= (host root): marks the caller done; COMPLETED when all are.
    s.route("POST", "/api/v1/videoSession/completed") { r ->
        val uid = r.caller()
        val sess = participantSession(r, r.qReq("sessionId"))
        if (sess.status != "CONFIRMED" && sess.status != "COMPLETED") throw HttpError(409, "Session is ${sess.status}")
        sess.userStatus[uid] = "COMPLETED"
        if (sess.participants.all { sess.userStatus[it] == "COMPLETED" }) sess.status = "COMPLETED"
        obj("success" to true, "videoSession" to store.sessionJson(sess))
    }

    // GET api/v1/dashboard -> {dashboardData}: next confirmed session, earnings and preferences (teachers), school.
    s.route("GET", "/api/v1/dashboard") { r ->
        val u = store.user(r.caller())
        val cutoff = OffsetDateTime.now().minusHours(1)
        val next = sessionsOf(u.id).filter { it.status == "CONFIRMED" && it.timestamp.isAfter(cutoff) }.minByOrNull { it.timestamp }
        obj("dashboardData" to obj(
            "userId" to u.id,
            "upcomingSession" to next?.let { obj("id" to it.id, "sessionTimestamp" to it.timestamp, "teacher" to store.simpleUser(it.teacherId), "students" to it.studentIds.map { id -> store.simpleUser(id) }) },
            "totalEarnings" to if (u.isStudent) null else earnings(store, u.id).sumOf { it.amount }.toString(),
            "school" to store.schoolOf(u.id)?.let { store.schoolJson(it) },
            "sessionPreferences" to if (u.isStudent) null else (u.sessionPrefs ?: obj("price" to "0", "preferredDays" to emptyList<String>(), "preferredTimes" to emptyList<String>())),
        ))
    }

    // PUT api/v1/dashboard/sessionPreferences {price, preferredDays 1..7, preferredTimes 0..23} -> {updatedSessionPreference}.
    s.route("PUT", "/api/v1/dashboard/sessionPreferences") { r ->
        val u = store.user(r.caller())
        if (u.isStudent) throw HttpError(403, "Only teachers have session preferences")
        val b = r.body
        val price = b.strReq("price").trim()
        if ((price.toDoubleOrNull() ?: -1.0) < 0) throw HttpError(400, "'price' must be a non-negative number")
        val days = b.strList("preferredDays") ?: throw HttpError(400, "Missing field 'preferredDays'")
        val times = b.strList("preferredTimes") ?: throw HttpError(400, "Missing field 'preferredTimes'")
        if (days.any { (it.toIntOrNull() ?: 0) !in 1..7 }) throw HttpError(400, "preferredDays are 1 (Mon) to 7 (Sun)")
        if (times.any { (it.toIntOrNull() ?: -1) !in 0..23 }) throw HttpError(400, "preferredTimes are hours 0 to 23")
        u.sessionPrefs = obj("price" to price, "preferredDays" to days.distinct(), "preferredTimes" to times.distinct())
        obj("updatedSessionPreference" to u.sessionPrefs)
    }

    // GET api/v1/dashboard/monthlyEarnings?month=1..12&year= -> {monthlyEarningsByMonth}.
    s.route("GET", "/api/v1/dashboard/monthlyEarnings") { r ->
        val u = store.user(r.caller())
        if (u.isStudent) throw HttpError(403, "Only teachers have earnings")
        val month = r.qInt("month", -1)
        val year = r.qInt("year", -1)
        if (month !in 1..12 || year < 1970) throw HttpError(400, "month must be 1..12 and year a full year")
        val zone = ZoneId.systemDefault()
        obj("monthlyEarningsByMonth" to earnings(store, u.id).filter {
            val t = it.createdAt.atZoneSameInstant(zone)
            t.monthValue == month && t.year == year
        }.sortedBy { it.createdAt }.map {
            obj("createdAt" to it.createdAt, "amount" to it.amount, "state" to it.state, "studentId" to it.studentId, "studentName" to it.studentName)
        })
    }
}

internal class Earning(val createdAt: OffsetDateTime, val amount: Int, val state: String, val studentId: String, val studentName: String)

/** A teacher's earnings: every paid order/subscription, in rupees; a session's stays "pending" until the session is COMPLETED. */
internal fun earnings(store: Store, teacherId: String): List<Earning> =
    store.orders.values.filter { it.teacherId == teacherId && it.paidAt != null }.map { o ->
        val state = if (o.isSubscription || store.sessions[o.sessionId]?.status == "COMPLETED") "paid" else "pending"
        Earning(o.paidAt!!, (o.amountPaise / 100).toInt(), state, o.studentId, store.users[o.studentId]?.name ?: "")
    }

/** An opaque JWT-shaped token naming the user and the call (session), signed with the stand-in's secret. */
internal fun videoToken(sessionId: String, uid: String): String {
    val enc = Base64.getUrlEncoder().withoutPadding()
    val header = enc.encodeToString("""{"alg":"HS256","typ":"JWT"}""".toByteArray())
    val payload = enc.encodeToString(BackendServer.gson.toJson(obj("user_id" to uid, "call_id" to sessionId, "iat" to System.currentTimeMillis() / 1000)).toByteArray())
    val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(VIDEO_TOKEN_SECRET.toByteArray(), "HmacSHA256")) }
    val sig = enc.encodeToString(mac.doFinal("$header.$payload".toByteArray()))
    return "$header.$payload.$sig"
}
