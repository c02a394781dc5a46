/*
 * Relative paths for DiscussionBoardMessageApi; all three share one path and are told apart by
 * HTTP method.
 */
package com.velrilix.android.data.cloud.api

open class DiscussionBoardMessageEndpoints {

    open val add = "api/v1/discussionBoardMessage"
    open val update = "api/v1/discussionBoardMessage"
    open val delete = "api/v1/discussionBoardMessage"
}
