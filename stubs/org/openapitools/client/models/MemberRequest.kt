// Stand-in for the Stream Video SDK's generated API model MemberRequest (org.openapitools.client.
// models): a call member as the app builds it. The stand-in Call sends it to no server.
package org.openapitools.client.models

data class MemberRequest(
    val userId: String,
    val custom: Map<String, Any>?,
    val role: String?,
)
