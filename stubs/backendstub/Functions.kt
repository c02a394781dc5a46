// Stand-in for the app's backend, for local runs and tests: the Firebase Functions callables the
// app calls, served at POST /functions/<name> ({"data": ...} in, {"result": ...} out; see
// BackendServer.callFunction for the error shape). The Functions stand-in forwards calls here.
package backendstub

import com.google.gson.JsonElement
import com.google.gson.JsonObject

internal fun registerFunctions(s: BackendServer) {
    val store = s.store

    fun data(d: JsonElement): JsonObject = d.takeIf { it.isJsonObject }?.asJsonObject ?: throw HttpError(400, "data must be an object")

    fun self(r: Req, d: JsonObject): String {
        val uid = d.strReq("uid")
        if (uid != r.caller()) throw HttpError(403, "uid must be the caller")
        return uid
    }

    // addClassLectureMedia {uid, classId, type:"text"|"image", lectureId, text|url} -> UserResponse.Class.Topic.Media {type, body, url}.
    s.function("addClassLectureMedia") { r, raw ->
        val d = data(raw)
        val uid = self(r, d)
        val c = store.liveClass(d.strReq("classId"))
        if (c.teacherId != uid) throw HttpError(403, "Only the class's teacher can add lecture media")
        val topic = store.topic(c.id, d.strReq("lectureId"))
        val media = when (val type = d.strReq("type")) {
            "text" -> obj("type" to type, "body" to d.strReq("text"), "url" to "")
            "image" -> obj("type" to type, "body" to "", "url" to d.strReq("url"))
            else -> throw HttpError(400, "type must be text or image")
        }
        topic.medias += media
        media
    }

    // messageSent {uid, conversationId, matchId?, message} -> SuccessResponse (recorded; the conversation itself lives in the Realtime Database).
    s.function("messageSent") { r, raw ->
        val d = data(raw)
        val uid = self(r, d)
        store.conversationEvents += obj("event" to "messageSent", "uid" to uid, "conversationId" to d.strReq("conversationId"),
            "matchId" to d.str("matchId"), "message" to d.strReq("message"), "at" to nowTime())
        obj("success" to true)
    }

    // callInitiated {uid, conversationId, matchId?} -> SuccessResponse.
    s.function("callInitiated") { r, raw ->
        val d = data(raw)
        val uid = self(r, d)
        store.conversationEvents += obj("event" to "callInitiated", "uid" to uid, "conversationId" to d.strReq("conversationId"),
            "matchId" to d.str("matchId"), "at" to nowTime())
        obj("success" to true)
    }

    // matchProfile {uid, matchId} -> the matched user's UserResponse.
    s.function("matchProfile") { r, raw ->
        val d = data(raw)
        self(r, d)
        store.userJson(store.user(d.strReq("matchId")))
    }
}
