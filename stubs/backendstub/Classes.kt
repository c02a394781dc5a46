// Stand-in for the app's backend, for local runs and tests: classes, topics, enrolment and the
// discover lists.
//
// Enrolment model (both sides can ask first):
//  - a student asks (enrollIntoClass for a free class, requestClassEnrollment for a paid one): the
//    student lands in the class's studentRequests and the class in the student's classRequests /
//    requestedPaidClasses (paymentState "requested");
//  - a teacher asks (enrollStudents): the student lands in the class's requestedStudents and sees
//    the class as preLike in discover/classes;
//  - when the other side agrees, a free class enrols at once; a paid class becomes
//    paymentState "approved" and enrols on completePaidClassEnrollment after a verified subscription.
package backendstub

import java.time.OffsetDateTime

internal fun registerClasses(s: BackendServer) {
    val store = s.store

    fun teacherOf(r: Req): UserRec {
        val u = store.user(r.caller())
        if (u.isStudent) throw HttpError(403, "Only teachers can do this")
        return u
    }

    fun ownClass(r: Req, classId: String): ClassRec {
        val c = store.liveClass(classId)
        if (c.teacherId != r.caller()) throw HttpError(403, "Class $classId belongs to another teacher")
        return c
    }

    fun studentOf(r: Req): UserRec {
        val u = store.user(r.caller())
        if (!u.isStudent) throw HttpError(403, "Only students can do this")
        return u
    }

    fun price(v: Int?, field: String): Int {
        if (v == null) throw HttpError(400, "Missing field '$field'")
        if (v < 0) throw HttpError(400, "'$field' cannot be negative")
        return v
    }

    // POST api/v1/class (AddClassRequest) -> the teacher's UserResponse with the new class.
    s.route("POST", "/api/v1/class") { r ->
        val t = teacherOf(r)
        val b = r.body
        val c = ClassRec(
            id = store.newId(), teacherId = t.id, name = b.strReq("title"), description = b.str("description") ?: "",
            grade = checkGrade(b.str("grade")), price = price(b.int("price"), "price"),
            freeSessions = price(b.int("freeSessions") ?: 0, "freeSessions"), createdAt = nowTime(),
        )
        store.classes[c.id] = c
        store.userJson(t)
    }

    // PUT api/v1/class (EditClassRequest) -> the teacher's UserResponse.
    s.route("PUT", "/api/v1/class") { r ->
        val t = teacherOf(r)
        val b = r.body
        val c = ownClass(r, b.strReq("classId"))
        c.name = b.strReq("title")
        c.description = b.str("description") ?: ""
        c.grade = checkGrade(b.str("grade"))
        c.price = price(b.int("price"), "price")
        c.freeSessions = price(b.int("freeSessions") ?: 0, "freeSessions")
        store.userJson(t)
    }

    // DELETE api/v1/class?classId=&reason= -> the teacher's UserResponse without the class.
    s.route("DELETE", "/api/v1/class") { r ->
        val t = teacherOf(r)
        val c = ownClass(r, r.qReq("classId"))
        c.deleted = true
        c.deleteReason = r.q("reason") ?: ""
        for (sess in store.sessions.values) {
            if (sess.classId == c.id && sess.status in OPEN_SESSION_STATES) { sess.status = "CANCELLED"; sess.cancelledBy = t.id }
        }
        store.userJson(t)
    }

    // GET api/v1/class?classId= -> UserResponse.Class (per-student fields for the caller).
    s.route("GET", "/api/v1/class") { r -> store.classJson(store.liveClass(r.qReq("classId")), r.caller()) }

    // GET api/v1/topic?topicId=&classId= -> UserResponse.Class.Topic.
    s.route("GET", "/api/v1/topic") { r -> store.topicJson(store.topic(r.qReq("classId"), r.qReq("topicId"))) }

    // POST api/v1/topic (AddTopicRequest) -> the new Topic.
    s.route("POST", "/api/v1/topic") { r ->
        teacherOf(r)
        val b = r.body
        val c = ownClass(r, b.strReq("classId"))
        val t = TopicRec(store.newId(), c.id, b.strReq("name"), b.str("description") ?: "",
            (b.strList("tags") ?: emptyList()).filter { it.isNotBlank() }.distinct(), r.caller(), nowTime())
        c.topics += t
        store.topicJson(t)
    }

    // PUT api/v1/topic (UpdateTopicRequest {id, classId, name, description}) -> the Topic.
    s.route("PUT", "/api/v1/topic") { r ->
        val b = r.body
        ownClass(r, b.strReq("classId"))
        val t = store.topic(b.strReq("classId"), b.strReq("id"))
        t.name = b.strReq("name")
        t.description = b.str("description") ?: t.description
        b.strList("tags")?.let { t.tags = it }
        store.topicJson(t)
    }

    // DELETE api/v1/topic?id=&classId=&archiveReason= -> the teacher's UserResponse (topic moved to archivedTopics).
    s.route("DELETE", "/api/v1/topic") { r ->
        val t = teacherOf(r)
        val c = ownClass(r, r.qReq("classId"))
        val topic = store.topic(c.id, r.qReq("id"))
        topic.archived = true
        topic.archiveReason = r.q("archiveReason") ?: ""
        topic.archivedAt = nowTime()
        store.userJson(t)
    }

    // GET api/v1/admin/classTopicTags -> {tags}: tags of stored topics plus admin-added ones.
    s.route("GET", "/api/v1/admin/classTopicTags") { r ->
        r.caller()
        val tags = LinkedHashSet<String>(store.adminTopicTags)
        store.classes.values.filter { !it.deleted }.forEach { c -> c.topics.forEach { tags.addAll(it.tags) } }
        obj("tags" to tags.toList())
    }

    // GET api/v1/discover/students?classId= -> students of the class's grade not enrolled or invited;
    // preLike = they asked to join.
    // Without a class (the Discover tab) -> the students of the teacher's grade.
    s.route("GET", "/api/v1/discover/students") { r ->
        val classId = r.q("classId")
        if (classId.isNullOrBlank()) {
            val t = teacherOf(r)
            return@route store.users.values
                .filter { it.isStudent && it.grade == t.grade }
                .map { u -> obj("id" to u.id, "name" to (u.name ?: ""), "pictureUrl" to (u.pictureUrl ?: ""), "grade" to u.grade, "preLike" to false) }
        }
        val c = ownClass(r, classId)
        store.users.values
            .filter { it.isStudent && it.grade == c.grade && it.id !in c.students && it.id !in c.invited }
            .sortedByDescending { it.id in c.studentRequests }
            .map { u -> obj("id" to u.id, "name" to (u.name ?: ""), "pictureUrl" to (u.pictureUrl ?: ""), "grade" to u.grade,
                "preLike" to (u.id in c.studentRequests)) }
    }

    // GET api/v1/discover/classes -> classes of the student's grade not joined or asked for; preLike = invited.
    s.route("GET", "/api/v1/discover/classes") { r ->
        val u = store.user(r.caller())
        if (!u.isStudent || u.grade == null) return@route emptyList<Any>()
        store.classes.values
            .filter { !it.deleted && it.grade == u.grade && u.id !in it.students && u.id !in it.studentRequests }
            .sortedByDescending { u.id in it.invited }
            .map { c ->
                val teacher = store.users[c.teacherId]
                obj(
                    "teacher" to obj("name" to (teacher?.name ?: ""), "pictureUrl" to (teacher?.pictureUrl ?: ""), "id" to c.teacherId),
                    "id" to c.id, "name" to c.name, "price" to c.price, "freeSessions" to c.freeSessions,
                    "preLike" to (u.id in c.invited), "grade" to c.grade,
                    "students" to c.students.keys.map { id -> store.users[id].let { obj("name" to (it?.name ?: ""), "pictureUrl" to (it?.pictureUrl ?: ""), "id" to id) } },
                    "topics" to c.topics.filter { !it.archived }.map { obj("name" to it.name, "description" to it.description, "tags" to it.tags, "id" to it.id) },
                    "archivedTopics" to c.topics.filter { it.archived }.map { obj("name" to it.name, "description" to it.description, "isHidden" to false, "tags" to it.tags, "id" to it.id) },
                )
            }
    }

    // POST classEnrollment/enrollStudents {classId, studentIds} (teacher) -> the teacher's UserResponse.
    s.route("POST", "/api/v1/classEnrollment/enrollStudents") { r ->
        val t = teacherOf(r)
        val b = r.body
        val c = ownClass(r, b.strReq("classId"))
        val ids = b.strList("studentIds")?.filter { it.isNotBlank() }?.distinct()
        if (ids.isNullOrEmpty()) throw HttpError(400, "Missing field 'studentIds'")
        ids.forEach { id -> if (!store.user(id).isStudent) throw HttpError(400, "$id is not a student") }
        val now = nowTime()
        for (id in ids) {
            if (id in c.students) continue
            val req = c.studentRequests[id]
            when {
                req == null -> c.invited.putIfAbsent(id, now)
                c.price <= 0 -> enrol(c, id, null, null)
                else -> req.state = "approved"
            }
        }
        store.userJson(t)
    }

    // POST classEnrollment/enrollIntoClass {classIds} (student, free classes) -> the student's UserResponse.
    s.route("POST", "/api/v1/classEnrollment/enrollIntoClass") { r ->
        val u = studentOf(r)
        val ids = r.body.strList("classIds")?.filter { it.isNotBlank() }?.distinct()
        if (ids.isNullOrEmpty()) throw HttpError(400, "Missing field 'classIds'")
        val list = ids.map { store.liveClass(it) }
        list.firstOrNull { it.price > 0 }?.let { throw HttpError(400, "Class ${it.id} is paid: use requestClassEnrollment") }
        for (c in list) askToJoin(c, u.id)
        store.userJson(u)
    }

    // POST classEnrollment/requestClassEnrollment {classId} (student) -> the student's UserResponse.
    s.route("POST", "/api/v1/classEnrollment/requestClassEnrollment") { r ->
        val u = studentOf(r)
        val c = store.liveClass(r.body.strReq("classId"))
        if (u.id in c.students) throw HttpError(409, "Already enrolled in ${c.id}")
        askToJoin(c, u.id)
        store.userJson(u)
    }

    // POST classEnrollment/approveClassEnrollment {classId, studentId} (teacher) -> the teacher's UserResponse.
    s.route("POST", "/api/v1/classEnrollment/approveClassEnrollment") { r ->
        val t = teacherOf(r)
        val b = r.body
        val c = ownClass(r, b.strReq("classId"))
        val studentId = b.strReq("studentId")
        val req = c.studentRequests[studentId] ?: throw HttpError(404, "$studentId has not asked to join ${c.id}")
        if (c.price <= 0) enrol(c, studentId, null, null) else req.state = "approved"
        store.userJson(t)
    }

    // POST classEnrollment/completePaidClassEnrollment {classId, orderId?, paymentId} (student):
    // enrols only with a verified subscription for this class and student paid by paymentId.
    s.route("POST", "/api/v1/classEnrollment/completePaidClassEnrollment") { r ->
        val u = studentOf(r)
        val b = r.body
        val c = store.liveClass(b.strReq("classId"))
        val paymentId = b.strReq("paymentId")
        if (u.id in c.students) throw HttpError(409, "Already enrolled in ${c.id}")
        val req = c.studentRequests[u.id]
        if (req == null || req.state != "approved") throw HttpError(403, "The teacher has not approved this enrolment")
        val sub = store.orders.values.firstOrNull {
            it.isSubscription && it.classId == c.id && it.studentId == u.id && it.paymentId == paymentId && it.paidAt != null && !it.consumed
        } ?: throw HttpError(402, "No verified subscription payment $paymentId for class ${c.id}")
        b.str("orderId")?.takeIf { it.isNotBlank() }?.let { if (it != sub.id) throw HttpError(400, "orderId does not match the subscription") }
        sub.consumed = true
        enrol(c, u.id, "paid", sub.paidAt!!.plusMonths(1))
        store.userJson(u)
    }

    // POST classEnrollment/unenrollFromClass {classId, reason} (student): leaves the class, or
    // withdraws a request, or declines an invitation -> the student's UserResponse.
    s.route("POST", "/api/v1/classEnrollment/unenrollFromClass") { r ->
        val u = store.user(r.caller())
        val b = r.body
        val c = store.liveClass(b.strReq("classId"))
        val was = c.students.remove(u.id) != null
        val asked = c.studentRequests.remove(u.id) != null
        val invited = c.invited.remove(u.id) != null
        if (!was && !asked && !invited) throw HttpError(404, "${u.id} is not in class ${c.id}")
        c.leaveReasons[u.id] = b.str("reason") ?: "Other"
        store.userJson(u)
    }
}

/** The student asks to join: enrols at once when the teacher invited them to a free class. */
private fun askToJoin(c: ClassRec, studentId: String) {
    if (studentId in c.students || studentId in c.studentRequests) return
    val invited = c.invited.remove(studentId) != null
    if (invited && c.price <= 0) {
        enrol(c, studentId, null, null)
    } else {
        c.studentRequests[studentId] = JoinRequest(nowTime(), if (invited) "approved" else "requested")
    }
}

private fun enrol(c: ClassRec, studentId: String, paymentState: String?, nextBillingDate: OffsetDateTime?) {
    c.studentRequests.remove(studentId)
    c.invited.remove(studentId)
    c.students[studentId] = Member(nowTime(), paymentState, nextBillingDate)
}
