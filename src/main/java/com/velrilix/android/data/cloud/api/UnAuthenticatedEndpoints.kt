/*
 * Paths for the dashboard image, trending feed and server config; two sit under an unauthenticated
 * prefix.
 */
package com.velrilix.android.data.cloud.api

open class UnAuthenticatedEndpoints {

    val getDashboardImage = "api/v1/unauthenticated/dashboard/imageOfTheDay"

    val getPublicCommunity = "api/v1/trending"

    val getServerConfig = "api/v1/unauthenticated/serverConfig"
}
