// Stand-in for the app's backend, for local runs and tests: discussion board messages, skill
// tasks, comments, quiz games, reports, the community (trending) feed, the unauthenticated
// endpoints, and the admin endpoints tests use to seed data over HTTP.
package backendstub

import com.google.gson.JsonArray
import com.google.gson.JsonObject

internal fun registerContent(s: BackendServer) {
    val store = s.store

    /** The caller must teach or attend the class. */
    fun member(r: Req, classId: String): ClassRec {
        val c = store.liveClass(classId)
        val uid = r.caller()
        if (c.teacherId != uid && uid !in c.students) throw HttpError(403, "Not a member of class $classId")
        return c
    }

    fun storedMessage(id: String): JsonObject = store.messages[id] ?: throw HttpError(404, "Message $id not found")

    // POST api/v1/discussionBoardMessage: stores the message under the id the app gives (its Realtime Database key).
    s.route("POST", "/api/v1/discussionBoardMessage") { r ->
        val b = r.body
        val id = b.strReq("id")
        val c = member(r, b.strReq("classId"))
        if (id in store.messages) throw HttpError(409, "Message $id already exists")
        val type = b.str("type") ?: "POST"
        if (type !in listOf("QUESTION", "POST", "NOTE")) throw HttpError(400, "'type' must be QUESTION, POST or NOTE")
        val m = b.deepCopy()
        m.addProperty("type", type)
        m.addProperty("senderId", r.caller())
        m.addProperty("teacherId", c.teacherId)
        m.addProperty("createdAt", isoTime(nowTime()))
        for (k in listOf("likes", "dislikes", "views")) if (m.arr(k) == null) m.add(k, JsonArray())
        store.messages[id] = m
        m
    }

    // PUT api/v1/discussionBoardMessage: updates a stored message (others may only change likes/dislikes/views).
    s.route("PUT", "/api/v1/discussionBoardMessage") { r ->
        val b = r.body
        val m = storedMessage(b.strReq("id"))
        member(r, m.strReq("classId"))
        val isSender = m.str("senderId") == r.caller()
        for (k in listOf("likes", "dislikes", "views")) b.arr(k)?.let { m.add(k, it) }
        val contentKeys = listOf("message", "title", "url", "images", "pdfs", "spanStyles", "type")
        for (k in contentKeys) {
            val v = b.get(k) ?: continue
            if (v.isJsonNull || v == m.get(k)) continue
            if (!isSender) throw HttpError(403, "Only the sender can change '$k'")
            m.add(k, v)
        }
        m.addProperty("updatedAt", isoTime(nowTime()))
        m
    }

    // DELETE api/v1/discussionBoardMessage?id= (sender or the class's teacher) -> {success}.
    s.route("DELETE", "/api/v1/discussionBoardMessage") { r ->
        val id = r.qReq("id")
        val m = storedMessage(id)
        val uid = r.caller()
        if (m.str("senderId") != uid && store.classes[m.str("classId")]?.teacherId != uid) throw HttpError(403, "Not allowed to delete $id")
        store.messages.remove(id)
        store.comments.values.removeIf { it.messageId == id }
        obj("success" to true)
    }

    // POST api/v1/skillTask: a skill task message (kept with the board messages, type SKILLTASK).
    s.route("POST", "/api/v1/skillTask") { r ->
        val b = r.body
        val id = b.strReq("id")
        val c = member(r, b.strReq("classId"))
        b.strReq("title"); b.strReq("url")
        if (id in store.messages) throw HttpError(409, "Message $id already exists")
        val skillType = b.str("type")?.takeIf { it in listOf("MEDIUM", "YOUTUBE", "WIKI", "STACK") } ?: "MEDIUM"
        val m = b.deepCopy()
        m.addProperty("type", "SKILLTASK")
        m.addProperty("skillTaskType", skillType)
        m.addProperty("senderId", r.caller())
        m.addProperty("teacherId", c.teacherId)
        m.addProperty("approvedByTeacher", c.teacherId == r.caller())
        m.addProperty("createdAt", isoTime(nowTime()))
        store.messages[id] = m
        m
    }

    // GET api/v1/skillTask/approve?id=&approve= (the class's teacher).
    s.route("GET", "/api/v1/skillTask/approve") { r ->
        val m = storedMessage(r.qReq("id"))
        if (m.str("type") != "SKILLTASK") throw HttpError(400, "Message ${r.qReq("id")} is not a skill task")
        if (store.liveClass(m.strReq("classId")).teacherId != r.caller()) throw HttpError(403, "Only the class's teacher can approve")
        m.addProperty("approvedByTeacher", r.qBool("approve"))
        m
    }

    fun commentJson(c: CommentRec, viewer: String) = obj(
        "_id" to c.id, "message" to c.message, "messageId" to c.messageId, "teacherId" to c.teacherId,
        "classId" to c.classId, "senderName" to c.senderName, "senderPictureUrl" to c.senderPictureUrl,
        "senderId" to c.senderId, "senderRole" to c.senderRole, "likesCount" to c.likes.size,
        "dateAdded" to c.dateAdded, "likedByUser" to (viewer in c.likes),
    )

    // POST api/v1/messageComment (AddMessageCommentRequest) -> MessageCommentResponse.
    s.route("POST", "/api/v1/messageComment") { r ->
        val uid = r.caller()
        val b = r.body
        val senderId = b.str("senderId")?.takeIf { it.isNotBlank() } ?: uid
        if (senderId != uid) throw HttpError(403, "senderId must be the caller")
        val classId = b.str("classId") ?: ""
        val c = CommentRec(
            id = store.newId(), messageId = b.strReq("messageId"), classId = classId,
            teacherId = store.classes[classId]?.teacherId ?: "", senderId = uid,
            senderName = b.str("senderName") ?: store.users[uid]?.name ?: "",
            senderPictureUrl = b.str("senderPictureUrl") ?: store.users[uid]?.pictureUrl ?: "",
            senderRole = b.str("senderRole") ?: store.users[uid]?.role ?: "",
            message = b.strReq("message"), dateAdded = java.util.Date(),
        )
        store.comments[c.id] = c
        commentJson(c, uid)
    }

    // GET api/v1/messageComment?messageId=&filter=DateAscending|DateDescending|Likes.
    s.route("GET", "/api/v1/messageComment") { r ->
        val uid = r.caller()
        val list = store.comments.values.filter { it.messageId == r.qReq("messageId") }
        val sorted = when (r.q("filter")?.lowercase()) {
            "dateascending" -> list.sortedBy { it.dateAdded }
            "likes" -> list.sortedWith(compareByDescending<CommentRec> { it.likes.size }.thenByDescending { it.dateAdded })
            else -> list.sortedByDescending { it.dateAdded }
        }
        sorted.map { commentJson(it, uid) }
    }

    // GET api/v1/messageComment/like?id= toggles the caller's like.
    s.route("GET", "/api/v1/messageComment/like") { r ->
        val uid = r.caller()
        val c = store.comments[r.qReq("id")] ?: throw HttpError(404, "Comment not found")
        if (!c.likes.add(uid)) c.likes.remove(uid)
        commentJson(c, uid)
    }

    // DELETE api/v1/messageComment?id= (sender or the class's teacher) -> {success}.
    s.route("DELETE", "/api/v1/messageComment") { r ->
        val uid = r.caller()
        val c = store.comments[r.qReq("id")] ?: throw HttpError(404, "Comment not found")
        if (c.senderId != uid && c.teacherId != uid) throw HttpError(403, "Not allowed to delete this comment")
        store.comments.remove(c.id)
        obj("success" to true)
    }

    // POST api/v1/games/quizGame (AddQuizGameRequest, the topic's teacher) -> QuizGameResponse.
    s.route("POST", "/api/v1/games/quizGame") { r ->
        val b = r.body
        val topic = store.topicAnywhere(b.strReq("topicId")) ?: throw HttpError(404, "Topic not found")
        if (store.liveClass(topic.classId).teacherId != r.caller()) throw HttpError(403, "Only the class's teacher can add games")
        val questions = b.arr("questions")?.takeIf { it.size() > 0 } ?: throw HttpError(400, "A quiz needs questions")
        val clean = JsonArray()
        for (e in questions) {
            val q = e.takeIf { it.isJsonObject }?.asJsonObject ?: throw HttpError(400, "Each question must be an object")
            val options = q.strList("options") ?: emptyList()
            if (options.isEmpty() || options.any { it.isBlank() }) throw HttpError(400, "Each question needs non-empty options")
            clean.add(obj("question" to q.strReq("question"), "options" to options, "answer" to q.strReq("answer")))
        }
        val time = b.int("timePerQuestion") ?: 10
        if (time <= 0) throw HttpError(400, "'timePerQuestion' must be positive")
        val quiz = QuizRec(store.newId(), topic.id, b.strReq("title"), b.str("description") ?: "", time, clean, r.caller(), nowTime())
        store.quizzes[quiz.id] = quiz
        store.quizJson(quiz)
    }

    // GET api/v1/games/quizGame?topicId=&skip=&count= -> List<QuizGameResponse>, oldest first.
    s.route("GET", "/api/v1/games/quizGame") { r ->
        val skip = r.qInt("skip", 0).coerceAtLeast(0)
        val count = r.qInt("count", 20).coerceAtLeast(0)
        store.quizzes.values.filter { it.topicId == r.qReq("topicId") }.drop(skip).take(count).map { store.quizJson(it) }
    }

    // POST api/v1/games/quizGame/complete {score, timeTaken, quizMongoId} -> the recomputed LeaderBoardResponse.
    s.route("POST", "/api/v1/games/quizGame/complete") { r ->
        val b = r.body
        val quiz = store.quizzes[b.strReq("quizMongoId")] ?: throw HttpError(404, "Quiz not found")
        val score = b.int("score") ?: throw HttpError(400, "Missing field 'score'")
        val time = b.int("timeTaken") ?: throw HttpError(400, "Missing field 'timeTaken'")
        if (score < 0 || time < 0) throw HttpError(400, "score and timeTaken cannot be negative")
        quiz.completions += QuizCompletion(r.caller(), score, time, nowTime())
        store.leaderBoard(quiz)
    }

    // POST api/v1/report {reportedItemId, type, reason} -> {success}.
    s.route("POST", "/api/v1/report") { r ->
        val b = r.body
        val type = b.strReq("type")
        if (type !in listOf("POST", "QUESTION", "NOTE", "COMMENT", "SCHOOLMESSAGE", "SKILLTASK", "USER")) throw HttpError(400, "Unknown report type $type")
        store.reports += obj("id" to store.newId(), "reportedItemId" to b.strReq("reportedItemId"), "type" to type,
            "reason" to (b.str("reason") ?: ""), "reportedBy" to r.caller(), "createdAt" to nowTime())
        obj("success" to true)
    }

    // GET api/v1/trending -> CommunityResponse from what admins added (empty until then).
    s.route("GET", "/api/v1/trending", auth = false) { _ ->
        val now = System.currentTimeMillis()
        obj(
            "adminPosts" to store.communityAdminPosts.filter { (it.get("expiryDateMillis")?.takeIf { e -> !e.isJsonNull }?.asLong ?: Long.MAX_VALUE) > now },
            "messages" to store.communityMessages,
        )
    }

    // GET api/v1/unauthenticated/dashboard/imageOfTheDay -> DashboardImageResponse, 404 until an admin sets one.
    s.route("GET", "/api/v1/unauthenticated/dashboard/imageOfTheDay", auth = false) { _ ->
        store.imageOfTheDay ?: throw HttpError(404, "No image of the day")
    }

    // GET api/v1/unauthenticated/serverConfig -> ServerConfigResponse (defaults: versions "0", this server's URL).
    s.route("GET", "/api/v1/unauthenticated/serverConfig", auth = false) { r ->
        obj(
            "softUpdateAndroidVersion" to (store.serverConfig.str("softUpdateAndroidVersion") ?: "0"),
            "hardUpdateAndroidVersion" to (store.serverConfig.str("hardUpdateAndroidVersion") ?: "0"),
            "endpoint" to (store.serverConfig.str("endpoint") ?: r.server.baseUrl),
        )
    }
}

/** Admin endpoints (no auth; loopback only): seed the data an operator would publish. */
internal fun registerAdmin(s: BackendServer) {
    val store = s.store

    fun addCommunityItem(item: JsonObject) {
        if (item.has("thumbnailImage") || item.has("medias")) {
            val post = item.deepCopy()
            post.strReq("title")
            if (post.objOrNull("thumbnailImage") == null) throw HttpError(400, "An admin post needs 'thumbnailImage'")
            if (post.arr("medias") == null) post.add("medias", JsonArray())
            if (post.arr("tags") == null) post.add("tags", JsonArray())
            val hours = post.int("visibleForHours") ?: 0
            if (post.get("expiryDateMillis") == null && hours > 0) post.addProperty("expiryDateMillis", System.currentTimeMillis() + hours * 3_600_000L)
            store.communityAdminPosts += post
        } else {
            item.strReq("message")
            store.communityMessages += item.deepCopy()
        }
    }

    // POST /admin/community: a CommunityAdminPostResponse item, a DiscussionBoardMessage item, or a
    // whole CommunityResponse {adminPosts, messages} to append. Answers the resulting feed.
    s.route("POST", "/admin/community", auth = false) { r ->
        val b = r.body
        if (b.has("adminPosts") || b.has("messages") && b.get("messages").isJsonArray) {
            b.arr("adminPosts")?.forEach { if (it.isJsonObject) addCommunityItem(it.asJsonObject.also { p -> if (!p.has("medias")) p.add("medias", JsonArray()) }) }
            b.arr("messages")?.forEach { if (it.isJsonObject) store.communityMessages += it.asJsonObject.deepCopy() }
        } else {
            addCommunityItem(b)
        }
        obj("adminPosts" to store.communityAdminPosts, "messages" to store.communityMessages)
    }

    s.route("DELETE", "/admin/community", auth = false) { _ ->
        store.communityAdminPosts.clear(); store.communityMessages.clear()
        obj("success" to true)
    }

    // POST /admin/imageOfTheDay {imageUrl, title, explanation}.
    s.route("POST", "/admin/imageOfTheDay", auth = false) { r ->
        val b = r.body
        store.imageOfTheDay = obj("imageUrl" to b.strReq("imageUrl"), "title" to b.strReq("title"), "explanation" to (b.str("explanation") ?: ""))
        store.imageOfTheDay
    }

    s.route("DELETE", "/admin/imageOfTheDay", auth = false) { _ ->
        store.imageOfTheDay = null
        obj("success" to true)
    }

    // POST /admin/serverConfig {softUpdateAndroidVersion?, hardUpdateAndroidVersion?, endpoint?}.
    s.route("POST", "/admin/serverConfig", auth = false) { r ->
        for (k in listOf("softUpdateAndroidVersion", "hardUpdateAndroidVersion", "endpoint")) r.body.str(k)?.let { store.serverConfig.addProperty(k, it) }
        store.serverConfig
    }

    // POST /admin/classTopicTags {tags: [...]}.
    s.route("POST", "/admin/classTopicTags", auth = false) { r ->
        store.adminTopicTags.addAll((r.body.strList("tags") ?: emptyList()).filter { it.isNotBlank() })
        obj("tags" to store.adminTopicTags.toList())
    }

    // POST /admin/reset empties the store.
    s.route("POST", "/admin/reset", auth = false) { _ ->
        store.clear()
        obj("success" to true)
    }

    // GET /admin/reports: what users reported.
    s.route("GET", "/admin/reports", auth = false) { _ -> store.reports }
}
