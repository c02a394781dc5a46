/*
 * Mutable holder for a new quiz game, with every field defaulted so it can be built empty and
 * filled in step by step.
 */
package com.velrilix.android.data.cloud.request

data class AddQuizGameRequest(
    var topicId: String = "",
    var questions: List<Question> = emptyList(),
    var timePerQuestion: Int = 10,
    var title: String = "",
    var description: String = "",
) {
    data class Question(
        var question: String = "",
        var options: List<String> = listOf("", "", "", ""),
        var answer: String = "",
    )

    /**
     * Each constant carries the integer stored in timePerQuestion; the default of 10 equals TEN.
     */
    enum class TimeLimit(val time: Int) {
        TEN(10), TWENTY(20), THIRTY(30),
        ONE_MINUTE(60),
        TWO_MINUTES(120),
        FOUR_MINUTES(240)
    }
}
