/*
 * Holds the relative path for CommunityApi.community; the class is open, so a subclass can
 * override it.
 */
package com.velrilix.android.data.cloud.api

open class CommunityEndpoints {

    open val community = "api/v1/trending"
}
