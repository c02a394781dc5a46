package com.velrilix.android.data.cloud.response

data class CreateLinkedAccountResponse(
    var success: Boolean?,
    var error: Error?
) : CloudResponse<CreateLinkedAccountResponse>() {
    /**
     * Returns itself, so callers read success and the nested error directly.
     */
    override fun toAppModel(): CreateLinkedAccountResponse {
        return this
    }

    // The inner type refers to the nested Error declared below
    data class Error(var error: Error) {
        data class Error(
            var code: String?,
            var description: String?
        )
    }
}
