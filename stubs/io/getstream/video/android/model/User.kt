// Stand-in for the Stream Video SDK's User model: the fields the app builds it from.
package io.getstream.video.android.model

data class User(
    val id: String,
    val role: String,
    val type: UserType,
)

enum class UserType { Authenticated }
