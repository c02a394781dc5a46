/*
 * Selects a backend base URL: three fixed environments as singletons, plus Custom for any other
 * URL.
 */
package com.velrilix.android.data.model

sealed class EnvironmentVariables(open val url: String) {
    object Prod : EnvironmentVariables(PROD_URL)
    object Dev : EnvironmentVariables(DEV_URL)
    object Local : EnvironmentVariables(LOCAL_URL)
    data class Custom(override val url: String) : EnvironmentVariables(url)

    companion object {
        const val PROD_URL = "https://app-prod.example"
        const val DEV_URL = "https://app-dev.example/"
        const val LOCAL_URL = "http://localhost:5201/"
        /**
         * all lists the four variants in the order Prod, Dev, Local, Custom.
         */
        val all = listOf(Prod, Dev, Local, Custom(""))
    }
}
