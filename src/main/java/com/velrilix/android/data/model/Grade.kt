/*
 * Enumerates the school grades with their string forms.
 */
package com.velrilix.android.data.model

enum class Grade(val value: String) {
    Sixth(value = "Sixth"),
    Seventh(value = "Seventh"),
    Eighth(value = "Eighth"),
    Ninth(value = "Ninth"),
    Tenth(value = "Tenth");

    companion object {
        /**
         * Matches the exact, case-sensitive string, so "Ninth" gives Ninth but "ninth" or any
         * unknown value gives null.
         */
        fun from(value: String): Grade? {
            return when (value) {
                Sixth.value -> Sixth
                Seventh.value -> Seventh
                Eighth.value -> Eighth
                Ninth.value -> Ninth
                Tenth.value -> Tenth
                else -> null
            }
        }
    }
}
