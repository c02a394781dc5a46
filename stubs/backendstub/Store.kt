// Stand-in for the app's backend, for local runs and tests: the in-memory store and the JSON
// shapes the app's response classes read (UserResponse from UserResponse.2.kt, SimpleUserResponse,
// the class/topic/quiz/session shapes). All access happens under synchronized(store).
package backendstub

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.OffsetDateTime
import java.util.concurrent.atomic.AtomicLong

class UserRec(val id: String, val createdAt: OffsetDateTime) {
    var publicId: String? = null
    var name: String? = null
    var pictureUrl: String? = null
    var role: String? = null
    var pushToken: String? = null
    var grade: String? = null
    var bio: String? = null
    var email: String? = null
    /** The number the user signed in with: the auth stand-in's uid is "uid-" followed by its digits. */
    var phoneNumber: String? = id.removePrefix("uid-").takeIf { id.startsWith("uid-") && it.isNotEmpty() && it.all(Char::isDigit) }?.let { "+$it" }
    /** GeoJSON-like {coordinates:[lon,lat], type:"Point", ...} as the app sent it. */
    var location: JsonObject? = null
    /** {verified, verificationFailedReason, verificationPictures} */
    var verification: JsonObject? = null
    /** The stored linked-account (bank) details, see Payments.kt. */
    var bank: JsonObject? = null
    /** Teacher's session preferences {price, preferredDays, preferredTimes}; null = never set. */
    var sessionPrefs: JsonObject? = null

    /** The app maps only role "student" (any case) to a Student; everything else is a Teacher. */
    val isStudent: Boolean get() = role?.lowercase() == "student"
}

class Member(val joinedAt: OffsetDateTime, var paymentState: String?, var nextBillingDate: OffsetDateTime?)

/** A student's own request to join; state "requested" or (paid classes, after the teacher's approval) "approved". */
class JoinRequest(val at: OffsetDateTime, var state: String)

class TopicRec(
    val id: String,
    val classId: String,
    var name: String,
    var description: String,
    var tags: List<String>,
    val createdBy: String,
    val createdAt: OffsetDateTime,
) {
    var archived = false
    var archiveReason: String? = null
    var archivedAt: OffsetDateTime? = null
    /** Lecture media added through the addClassLectureMedia callable: {type, body, url}. */
    val medias = mutableListOf<JsonObject>()
}

class ClassRec(
    val id: String,
    val teacherId: String,
    var name: String,
    var description: String,
    var grade: String,
    var price: Int,
    var freeSessions: Int,
    val createdAt: OffsetDateTime,
) {
    var deleted = false
    var deleteReason: String? = null
    val students = LinkedHashMap<String, Member>()
    /** Students who asked to join (the app's studentRequests; they show as preLike to the teacher). */
    val studentRequests = LinkedHashMap<String, JoinRequest>()
    /** Students the teacher asked to join (the app's requestedStudents; preLike to the student). */
    val invited = LinkedHashMap<String, OffsetDateTime>()
    val topics = mutableListOf<TopicRec>()
    /** Why students left: studentId -> reason. */
    val leaveReasons = LinkedHashMap<String, String>()
}

class QuizCompletion(val userId: String, val score: Int, val timeTaken: Int, val completedAt: OffsetDateTime)

class QuizRec(
    val id: String,
    val topicId: String,
    val title: String,
    val description: String,
    val timePerQuestion: Int,
    val questions: JsonArray,
    val createdBy: String,
    val createdAt: OffsetDateTime,
) {
    val completions = mutableListOf<QuizCompletion>()
}

class SessionRec(
    val id: String,
    val teacherId: String,
    val studentIds: List<String>,
    val classId: String?,
    val title: String,
    val description: String?,
    val timestamp: OffsetDateTime,
    val price: Double,
    val createdAt: OffsetDateTime,
) {
    /** PENDING -> ACCEPTED | REJECTED; ACCEPTED -> CONFIRMED; any open one -> CANCELLED; CONFIRMED -> COMPLETED. */
    var status = "PENDING"
    val userStatus = LinkedHashMap<String, String>()
    var orderId: String? = null
    var cancelledBy: String? = null
    val participants: List<String> get() = listOf(teacherId) + studentIds
}

/** A payment order (one-off, for a video session) or a subscription (for a paid class). */
class OrderRec(
    val id: String,
    val receiptId: String,
    val isSubscription: Boolean,
    val amountPaise: Long,
    val studentId: String,
    val teacherId: String,
    val classId: String?,
    val sessionId: String?,
    val createdAt: OffsetDateTime,
) {
    var paymentId: String? = null
    var paidAt: OffsetDateTime? = null
    /** Subscriptions: the class enrolment that used this payment. */
    var consumed = false
}

class CommentRec(
    val id: String,
    val messageId: String,
    val classId: String,
    val teacherId: String,
    val senderId: String,
    val senderName: String,
    val senderPictureUrl: String,
    val senderRole: String,
    val message: String,
    val dateAdded: java.util.Date,
) {
    val likes = LinkedHashSet<String>()
}

class Store {
    /**
     * Unlike a MongoDB ObjectId, which follows its 4-byte seconds timestamp with a random
     * per-process value and a 3-byte counter, newId fills the last 8 bytes from this counter
     * alone, starting at 1, so two Store instances made in the same second hand out the same ids.
     */
    private val counter = AtomicLong(1)

    val users = LinkedHashMap<String, UserRec>()
    val classes = LinkedHashMap<String, ClassRec>()
    val quizzes = LinkedHashMap<String, QuizRec>()
    val sessions = LinkedHashMap<String, SessionRec>()
    val orders = LinkedHashMap<String, OrderRec>()
    /** Discussion board messages and skill tasks, keyed by the id the app gives (its Realtime Database key). */
    val messages = LinkedHashMap<String, JsonObject>()
    val comments = LinkedHashMap<String, CommentRec>()
    val reports = mutableListOf<JsonObject>()
    val schools = LinkedHashMap<String, JsonObject>()
    val verificationProfiles = LinkedHashMap<String, JsonObject>()
    val deletedUsers = mutableListOf<JsonObject>()
    /** Community (trending) content, added by admins: CommunityAdminPostResponse items and DiscussionBoardMessage items. */
    val communityAdminPosts = mutableListOf<JsonObject>()
    val communityMessages = mutableListOf<JsonObject>()
    var imageOfTheDay: JsonObject? = null
    /** Server config overrides set by an admin (softUpdateAndroidVersion, hardUpdateAndroidVersion, endpoint). */
    val serverConfig = JsonObject()
    /** Topic tags added by an admin (the tags of stored topics are offered too). */
    val adminTopicTags = LinkedHashSet<String>()
    /** Calls made through the messageSent / callInitiated callables. */
    val conversationEvents = mutableListOf<JsonObject>()

    fun clear() {
        users.clear(); classes.clear(); quizzes.clear(); sessions.clear(); orders.clear()
        messages.clear(); comments.clear(); reports.clear(); schools.clear(); verificationProfiles.clear()
        deletedUsers.clear(); communityAdminPosts.clear(); communityMessages.clear(); imageOfTheDay = null
        serverConfig.entrySet().map { it.key }.forEach { serverConfig.remove(it) }
        adminTopicTags.clear(); conversationEvents.clear()
    }

    /** A new 24-hex-digit id (Mongo-ObjectId-like: seconds + counter). */
    fun newId(): String = String.format("%08x%016x", System.currentTimeMillis() / 1000, counter.getAndIncrement())

    /** A Razorpay-like id: prefix + 14 random alphanumerics. */
    fun newRefId(prefix: String): String {
        val chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
        return prefix + "_" + (1..14).map { chars[random.nextInt(chars.length)] }.joinToString("")
    }

    private val random = java.security.SecureRandom()

    // ---- lookups -------------------------------------------------------------------------

    fun user(id: String): UserRec = users[id] ?: throw HttpError(404, "User $id not found")

    fun liveClass(id: String): ClassRec = classes[id]?.takeIf { !it.deleted } ?: throw HttpError(404, "Class $id not found")

    fun topic(classId: String, topicId: String): TopicRec =
        liveClass(classId).topics.firstOrNull { it.id == topicId } ?: throw HttpError(404, "Topic $topicId not found in class $classId")

    fun topicAnywhere(topicId: String): TopicRec? =
        classes.values.asSequence().filter { !it.deleted }.flatMap { it.topics.asSequence() }.firstOrNull { it.id == topicId }

    fun teacherClasses(uid: String) = classes.values.filter { !it.deleted && it.teacherId == uid }

    fun schoolOf(uid: String): JsonObject? = schools.values.firstOrNull { s ->
        listOf("students", "teachers").any { k -> s.arr(k)?.any { it.isJsonObject && it.asJsonObject.str("id") == uid } == true }
    }

    // ---- JSON shapes -----------------------------------------------------------------------

    /** SimpleUserResponse (id, _id, publicUserId, name, pictureUrl, thumbnailPictureUrl, location). */
    fun simpleUser(uid: String): JsonObject {
        val u = users[uid] ?: return obj("id" to uid, "_id" to uid, "name" to "")
        return obj(
            "id" to u.id, "_id" to u.id, "publicUserId" to u.publicId, "name" to (u.name ?: ""),
            "pictureUrl" to u.pictureUrl, "thumbnailPictureUrl" to u.pictureUrl, "location" to validLocation(u.location),
        )
    }

    /** Only a location the app can map (two coordinates). */
    fun validLocation(l: JsonObject?): JsonObject? = l?.takeIf { (it.arr("coordinates")?.size() ?: 0) >= 2 }

    fun quizJson(q: QuizRec, withLeaderBoard: Boolean = true) = obj(
        "_id" to q.id, "topicId" to q.topicId, "title" to q.title, "description" to q.description,
        "timePerQuestion" to q.timePerQuestion, "questions" to q.questions,
        "leaderBoard" to if (withLeaderBoard) leaderBoard(q) else null,
    )

    /** Best completion per user (highest score, then least time, then earliest), ranked the same way. */
    fun leaderBoard(q: QuizRec): JsonObject {
        val order = compareByDescending<QuizCompletion> { it.score }.thenBy { it.timeTaken }.thenBy { it.completedAt }
        val best = q.completions.groupBy { it.userId }.values.map { it.sortedWith(order).first() }.sortedWith(order)
        return obj("users" to best.map { c ->
            val u = users[c.userId]
            obj(
                "userId" to c.userId, "name" to (u?.name ?: ""), "pictureUrl" to (u?.pictureUrl ?: ""),
                "thumbnailPictureUrl" to (u?.pictureUrl ?: ""), "score" to c.score, "timeTaken" to c.timeTaken,
                "completedAt" to c.completedAt,
            )
        })
    }

    /** UserResponse.Class.Topic (plus the lecture medias, which the app ignores). */
    fun topicJson(t: TopicRec) = obj(
        "id" to t.id, "name" to t.name, "description" to t.description, "pictureUrl" to null, "tags" to t.tags,
        "games" to quizzes.values.filter { it.topicId == t.id }.map { quizJson(it) },
        "medias" to t.medias,
    )

    fun archivedTopicJson(t: TopicRec) = obj(
        "id" to t.id, "name" to t.name, "description" to t.description, "isHidden" to false,
        "pictureUrl" to null, "tags" to t.tags, "archiveReason" to t.archiveReason,
    )

    /** UserResponse.Class; [viewer] fills the per-student fields (paymentState, requestDate, nextBillingDate). */
    fun classJson(c: ClassRec, viewer: String? = null): JsonObject {
        val member = viewer?.let { c.students[it] }
        val request = viewer?.let { c.studentRequests[it] }
        return obj(
            "id" to c.id, "name" to c.name, "description" to c.description, "price" to c.price,
            "freeSessions" to c.freeSessions, "grade" to c.grade,
            "nextBillingDate" to member?.nextBillingDate,
            "teacher" to simpleUser(c.teacherId),
            "topics" to c.topics.filter { !it.archived }.map { topicJson(it) },
            "archivedTopics" to c.topics.filter { it.archived }.map { archivedTopicJson(it) },
            "studentRequests" to c.studentRequests.keys.map { simpleUser(it) },
            "requestedStudents" to c.invited.keys.map { simpleUser(it) },
            "students" to c.students.keys.map { simpleUser(it) },
            "requestDate" to (request?.at ?: viewer?.let { c.invited[it] }),
            "paymentState" to (member?.paymentState ?: request?.state),
        )
    }

    fun schoolJson(s: JsonObject): JsonObject = s.deepCopy().also { it.addProperty("_id", s.str("id")) }

    /** UserResponse (UserResponse.2.kt). */
    fun userJson(u: UserRec): JsonObject {
        val live = classes.values.filter { !it.deleted }
        val classList = if (u.isStudent) live.filter { u.id in it.students } else live.filter { it.teacherId == u.id }
        val requested = live.filter { u.id in it.studentRequests }
        return obj(
            "id" to u.id, "grade" to u.grade, "name" to u.name, "bio" to u.bio, "publicId" to u.publicId,
            "school" to schoolOf(u.id)?.let { schoolJson(it) },
            "role" to u.role, "email" to u.email,
            "pictureUrl" to (u.pictureUrl ?: ""), "thumbnailPictureUrl" to (u.pictureUrl ?: ""),
            "pushToken" to u.pushToken, "phoneNumber" to u.phoneNumber,
            "classes" to classList.map { classJson(it, u.id) },
            "requestedPaidClasses" to requested.filter { it.price > 0 }.map { classJson(it, u.id) },
            "classRequests" to requested.filter { it.price <= 0 }.map { classJson(it, u.id) },
            "dislikesGiven" to emptyList<String>(), "dislikesReceived" to emptyList<String>(),
            "matches" to emptyList<String>(),
            "location" to validLocation(u.location),
            "isBankInfoAvailable" to (u.bank != null),
            "verification" to u.verification,
        )
    }

    /** SessionsResponse. */
    fun sessionJson(s: SessionRec) = obj(
        "id" to s.id, "title" to s.title, "description" to s.description, "sessionTimestamp" to s.timestamp,
        "teacher" to simpleUser(s.teacherId), "students" to s.studentIds.map { simpleUser(it) },
        "userStatus" to s.userStatus, "status" to s.status, "classId" to s.classId, "orderId" to s.orderId,
        "price" to s.price,
    )
}
