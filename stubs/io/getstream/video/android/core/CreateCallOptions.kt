// Stand-in for the Stream Video SDK's CreateCallOptions: holds the members and custom data given to
// Call.join(create = true, ...). The stand-in call keeps them and sends them nowhere.
package io.getstream.video.android.core

import org.openapitools.client.models.MemberRequest

data class CreateCallOptions(
    val members: List<MemberRequest>,
    val custom: Map<String, Any>,
)
