/*
 * Relative paths for MessageCommentApi; add, delete and list share one path, while like has its
 * own path.
 */
package com.velrilix.android.data.cloud.api

open class MessageCommentEndpoints {

    open val add = "api/v1/messageComment"
    open val like = "api/v1/messageComment/like"
    open val delete = "api/v1/messageComment"
    open val getMessageComments = "api/v1/messageComment"
}
