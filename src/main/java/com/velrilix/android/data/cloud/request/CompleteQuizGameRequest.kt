/*
 * Reports a finished quiz's score and time taken, keyed by quizMongoId.
 */
package com.velrilix.android.data.cloud.request

data class CompleteQuizGameRequest(val score : Int, val timeTaken : Int, val quizMongoId : String)
