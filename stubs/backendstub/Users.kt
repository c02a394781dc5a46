// Stand-in for the app's backend, for local runs and tests: users (api/v1/user...), the role
// endpoint, verification profiles and schools.
package backendstub

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * Registers the user, role, verification and school routes on the server; each handler works on
 * the shared in-memory Store and fails by throwing an HttpError with a status. The profile, role
 * and verification-submission routes accept only the caller's own id. A verification submission,
 * which POST user also makes when the pictures it is sent are new, resets the profile to
 * unverified, and that puts the profile in the review list of 20 a page. It stays there until
 * another user records a decision, which is then copied into the user's record. Deleting a user
 * marks their taught classes deleted, drops them from every class's lists, cancels their open
 * sessions and removes their profile and record.
 */
internal fun registerUsers(s: BackendServer) {
    val store = s.store

    // GET api/v1/user?id= -> UserResponse, 404 when unknown. A newly signed-in user asking for
    // their own profile gets a new empty one, which the app then completes through onboarding.
    s.route("GET", "/api/v1/user") { r ->
        val id = r.qReq("id")
        if (id == r.uid && store.users[id] == null) store.users[id] = UserRec(id, nowTime())
        store.userJson(store.user(id))
    }

    // POST api/v1/user (UserRequest): creates the caller's user or updates the fields sent.
    s.route("POST", "/api/v1/user") { r ->
        val uid = r.caller()
        val b = r.body
        val id = b.str("id")?.takeIf { it.isNotBlank() } ?: uid
        if (id != uid) throw HttpError(403, "A user can only update their own profile")
        val existing = store.users[id]
        val name = b.str("name")?.takeIf { it.isNotBlank() }
        if (existing == null && name == null) throw HttpError(400, "Missing field 'name'")
        val role = b.str("role")?.let { checkRole(it) }
        val grade = b.str("grade")?.let { checkGrade(it) }
        val publicId = b.str("publicId")?.trim()?.takeIf { it.isNotEmpty() }
        if (publicId != null) checkPublicIdFree(store, publicId, id)
        val u = existing ?: UserRec(id, nowTime()).also { store.users[id] = it }
        name?.let { u.name = it }
        role?.let { u.role = it }
        grade?.let { u.grade = it }
        publicId?.let { u.publicId = it }
        b.str("pictureUrl")?.let { u.pictureUrl = it }
        b.str("pushToken")?.let { u.pushToken = it }
        b.str("bio")?.let { u.bio = it }
        b.objOrNull("location")?.let { loc ->
            val coords = loc.arr("coordinates")
            if (coords == null || coords.size() != 2 || coords.any { !it.isJsonPrimitive || !it.asJsonPrimitive.isNumber }) {
                throw HttpError(400, "location.coordinates must be [longitude, latitude]")
            }
            u.location = loc.deepCopy().also { if (it.str("type") == null) it.addProperty("type", "Point") }
        }
        b.objOrNull("verification")?.let { v ->
            val pictures = v.strList("verificationPictures") ?: emptyList()
            val current = u.verification?.strList("verificationPictures")
            if (pictures.isNotEmpty() && pictures != current) submitVerification(store, u, pictures, null, null, null)
        }
        store.userJson(u)
    }

    // GET api/v1/user/publicIdAvailable?publicId= -> {success}: free among stored users (the caller's own counts as free).
    s.route("GET", "/api/v1/user/publicIdAvailable") { r ->
        val uid = r.caller()
        val wanted = r.q("publicId")?.trim()
        val free = !wanted.isNullOrEmpty() && wanted.matches(Regex("[A-Za-z0-9._-]{1,64}")) &&
            store.users.values.none { it.id != uid && it.publicId.equals(wanted, ignoreCase = true) }
        obj("success" to free)
    }

    // PUT api/user/v1/role (SetUserRoleRequest {id, role, name, grade}) -> UserResponse.
    s.route("PUT", "/api/user/v1/role") { r ->
        val uid = r.caller()
        val b = r.body
        val id = b.str("id")?.takeIf { it.isNotBlank() } ?: uid
        if (id != uid) throw HttpError(403, "A user can only set their own role")
        val role = checkRole(b.strReq("role"))
        val name = b.strReq("name")
        val grade = b.str("grade")?.takeIf { it.isNotBlank() }?.let { checkGrade(it) }
        if (role == "Student" && grade == null) throw HttpError(400, "A student needs a grade")
        val u = store.users.getOrPut(id) { UserRec(id, nowTime()) }
        u.role = role
        u.name = name
        grade?.let { u.grade = it }
        store.userJson(u)
    }

    // POST api/v1/user/delete {reasons} -> {success}: removes the caller and everything tied to them.
    s.route("POST", "/api/v1/user/delete") { r ->
        val uid = r.caller()
        val u = store.user(uid)
        store.deletedUsers += obj("userId" to uid, "name" to u.name, "reasons" to (r.body.strList("reasons") ?: emptyList()), "deletedAt" to nowTime())
        for (c in store.classes.values) {
            if (c.teacherId == uid && !c.deleted) {
                c.deleted = true
                c.deleteReason = "Teacher deleted profile"
            }
            c.students.remove(uid); c.studentRequests.remove(uid); c.invited.remove(uid)
        }
        for (sess in store.sessions.values) {
            if (uid in sess.participants && sess.status in OPEN_SESSION_STATES) {
                sess.status = "CANCELLED"
                sess.cancelledBy = uid
            }
        }
        store.verificationProfiles.remove(uid)
        store.users.remove(uid)
        obj("success" to true)
    }

    // PUT api/v1/user/gradeChange?newGrade= -> UserResponse.
    s.route("PUT", "/api/v1/user/gradeChange") { r ->
        val u = store.user(r.caller())
        u.grade = checkGrade(r.qReq("newGrade"), "newGrade")
        store.userJson(u)
    }

    // GET api/v1/verification?skip= -> List<VerificationProfileResponse> awaiting review (20 a page).
    s.route("GET", "/api/v1/verification") { r ->
        r.caller()
        val skip = r.qInt("skip", 0).coerceAtLeast(0)
        store.verificationProfiles.values
            .filter { it.bool("verified") != true && it.str("verificationFailedReason") == null }
            .drop(skip).take(20)
            .map { p -> obj("userId" to p.str("userId"), "userBio" to p.str("userBio"), "userPictureUrl" to p.str("userPictureUrl"),
                "verificationPictures" to (p.arr("verificationPictures") ?: JsonArray())) }
    }

    // POST api/v1/verification/verifyUser (VerificationProfileRequest): the user submits their profile for review.
    s.route("POST", "/api/v1/verification/verifyUser") { r ->
        val uid = r.caller()
        val b = r.body
        val userId = b.str("userId")?.takeIf { it.isNotBlank() } ?: uid
        if (userId != uid) throw HttpError(403, "A user can only submit their own verification")
        val u = store.user(userId)
        val pictures = b.strList("verificationPictures") ?: emptyList()
        if (pictures.isEmpty()) throw HttpError(400, "Missing field 'verificationPictures'")
        submitVerification(store, u, pictures, b.str("userBio"), b.str("schoolName"), b.str("schoolId"), b.str("userPictureUrl"))
        store.userJson(u)
    }

    // PUT api/v1/verification/verifyUser: a reviewer (not the user) records the decision.
    s.route("PUT", "/api/v1/verification/verifyUser") { r ->
        val uid = r.caller()
        val b = r.body
        val userId = b.strReq("userId")
        if (userId == uid) throw HttpError(403, "Users cannot review their own verification")
        val u = store.user(userId)
        val profile = store.verificationProfiles[userId] ?: throw HttpError(404, "No verification profile for $userId")
        val verified = b.bool("verified") ?: throw HttpError(400, "Missing field 'verified'")
        val reason = b.str("verificationFailedReason")?.takeIf { !verified && it.isNotBlank() }
        if (!verified && reason == null) throw HttpError(400, "A rejection needs 'verificationFailedReason'")
        b.str("userBio")?.let { profile.addProperty("userBio", it) }
        b.str("schoolName")?.let { profile.addProperty("schoolName", it) }
        b.str("schoolId")?.let { profile.addProperty("schoolId", it) }
        b.str("userPictureUrl")?.let { profile.addProperty("userPictureUrl", it) }
        b.arr("verificationPictures")?.let { profile.add("verificationPictures", it) }
        profile.addProperty("verified", verified)
        if (reason != null) profile.addProperty("verificationFailedReason", reason) else profile.remove("verificationFailedReason")
        profile.addProperty("verifiedBy", b.str("verifiedBy") ?: uid)
        profile.addProperty("reviewedAt", isoTime(nowTime()))
        u.verification = obj("verified" to verified, "verificationFailedReason" to reason,
            "verificationPictures" to (profile.arr("verificationPictures") ?: JsonArray()))
        store.userJson(u)
    }

    // POST api/v1/school (AddSchoolRequest) -> {success}. The creator joins it (as teacher or student).
    s.route("POST", "/api/v1/school") { r ->
        val uid = r.caller()
        val b = r.body
        val name = b.strReq("name")
        val location = b.objOrNull("location") ?: throw HttpError(400, "Missing field 'location'")
        val id = b.str("id")?.takeIf { it.isNotBlank() } ?: b.str("key")?.takeIf { it.isNotBlank() } ?: store.newId()
        if (id in store.schools) throw HttpError(409, "School $id already exists")
        val creator = store.users[uid]
        val me = store.simpleUser(uid).also { it.remove("_id") }
        store.schools[id] = obj(
            "id" to id, "name" to name, "description" to b.str("description"), "location" to location,
            "students" to if (creator != null && creator.isStudent) listOf(me) else emptyList<Any>(),
            "teachers" to if (creator != null && !creator.isStudent) listOf(me) else emptyList<Any>(),
            "createdBy" to uid, "createdAt" to nowTime(),
        )
        obj("success" to true, "id" to id)
    }

    // PUT api/v1/school (EditSchoolRequest {schoolId, name, location, students, teachers}) -> {success}.
    s.route("PUT", "/api/v1/school") { r ->
        r.caller()
        val b = r.body
        val id = b.str("schoolId") ?: b.strReq("id")
        val school = store.schools[id] ?: throw HttpError(404, "School $id not found")
        b.str("name")?.takeIf { it.isNotBlank() }?.let { school.addProperty("name", it) }
        b.objOrNull("location")?.let { school.add("location", it) }
        b.arr("students")?.let { school.add("students", it) }
        b.arr("teachers")?.let { school.add("teachers", it) }
        obj("success" to true)
    }

    // DELETE api/v1/school?schoolId= -> {success}.
    s.route("DELETE", "/api/v1/school") { r ->
        r.caller()
        val id = r.qReq("schoolId")
        store.schools.remove(id) ?: throw HttpError(404, "School $id not found")
        obj("success" to true)
    }

    // GET api/v1/school?schoolId= -> SchoolResponse.
    s.route("GET", "/api/v1/school") { r ->
        val id = r.qReq("schoolId")
        store.schoolJson(store.schools[id] ?: throw HttpError(404, "School $id not found"))
    }

    // GET api/v1/school/search?city= -> {schools: [...]} whose location city matches.
    s.route("GET", "/api/v1/school/search") { r ->
        val city = r.qReq("city").trim()
        obj("schools" to store.schools.values.filter { it.objOrNull("location")?.str("city")?.trim().equals(city, ignoreCase = true) }
            .map { store.schoolJson(it) })
    }
}

internal fun checkRole(raw: String): String = when (raw.trim().lowercase()) {
    "student" -> "Student"
    "teacher" -> "Teacher"
    else -> throw HttpError(400, "'role' must be Student or Teacher")
}

private fun checkPublicIdFree(store: Store, publicId: String, uid: String) {
    if (!publicId.matches(Regex("[A-Za-z0-9._-]{1,64}"))) throw HttpError(400, "publicId may only use letters, digits, '.', '_' and '-'")
    if (store.users.values.any { it.id != uid && it.publicId.equals(publicId, ignoreCase = true) }) {
        throw HttpError(409, "publicId '$publicId' is taken")
    }
}

/** The user (re)submits verification pictures: the profile goes back to review, unverified. */
private fun submitVerification(
    store: Store, u: UserRec, pictures: List<String>, bio: String?, schoolName: String?, schoolId: String?, pictureUrl: String? = null,
) {
    val profile = store.verificationProfiles.getOrPut(u.id) { JsonObject() }
    profile.addProperty("userId", u.id)
    (bio ?: u.bio)?.let { profile.addProperty("userBio", it) }
    schoolName?.let { profile.addProperty("schoolName", it) }
    schoolId?.let { profile.addProperty("schoolId", it) }
    (pictureUrl ?: u.pictureUrl)?.let { profile.addProperty("userPictureUrl", it) }
    profile.add("verificationPictures", arr(pictures))
    profile.addProperty("verified", false)
    profile.remove("verificationFailedReason")
    profile.remove("verifiedBy")
    profile.addProperty("submittedAt", isoTime(nowTime()))
    u.verification = obj("verified" to false, "verificationPictures" to pictures)
}
