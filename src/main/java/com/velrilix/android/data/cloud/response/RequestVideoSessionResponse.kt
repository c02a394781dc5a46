/*
 * Wraps a returned video session; toAppModel hands back the same response object unchanged.
 */
package com.velrilix.android.data.cloud.response

data class RequestVideoSessionResponse(
    val videoSession: SessionsResponse
):CloudResponse<RequestVideoSessionResponse>() {
    override fun toAppModel(): RequestVideoSessionResponse {
       return this
    }

}
