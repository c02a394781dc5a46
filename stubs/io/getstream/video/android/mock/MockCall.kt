// Stand-in for the Stream Video SDK's getMockCall() (used by previews): a plain, not joined stand-in
// Call of a preview user.
package io.getstream.video.android.mock

import io.getstream.video.android.core.Call
import io.getstream.video.android.model.User
import io.getstream.video.android.model.UserType

fun getMockCall(): Call =
    Call("default", "mock-call", User("mock-user", "user", UserType.Authenticated))
