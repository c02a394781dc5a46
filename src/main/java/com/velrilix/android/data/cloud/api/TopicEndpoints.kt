/*
 * Topic paths: get, add, update and delete share one; tags use an admin path.
 */
package com.velrilix.android.data.cloud.api

open class TopicEndpoints {
    val get = "api/v1/topic"
    val add = "api/v1/topic"
    val update = "api/v1/topic"
    val delete = "api/v1/topic"
    val getTopicTags = "api/v1/admin/classTopicTags"

}
