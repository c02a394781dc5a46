/*
 * Relative paths for QuizGameApi; get and add share one path and are told apart by HTTP method.
 */
package com.velrilix.android.data.cloud.api

open class QuizGameEndpoints {
    open val get = "api/v1/games/quizGame"
    open val add = "api/v1/games/quizGame"
    open val complete = "api/v1/games/quizGame/complete"
}
