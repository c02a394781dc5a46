/*
 * Describes a user's onboarding profile, with each property mapped to a JSON key through Gson
 * annotations. The optional fields default to null, so partial profiles can be built. Nested enums
 * give the fixed grade and interest choices. A sealed role type separates student and teacher
 * details.
 */
package com.velrilix.android.data.model

import androidx.annotation.StringRes
import com.google.gson.annotations.SerializedName
import com.velrilix.android.data.R

data class UserOnboardingData (
    @SerializedName("userId")
    val userId: String,

    @SerializedName("publicId")
    val publicId: String,

    @SerializedName("name")
    val name: String?,

    @SerializedName("bio")
    val bio: String? = null,

    @SerializedName("pictureUrl")
    val pictureUrl: String? = null,

    @SerializedName("role")
    val role: OnboardingUserRole? = null,

    @SerializedName("grade")
    val grade: Grade? = null,

    @SerializedName("schoolName")
    val schoolName: String? = null,
){
    /**
     * Each grade holds a string resource id for its display label, so the shown text comes from
     * resources rather than the constant name.
     */
    enum class Grade(@StringRes val stringRes: Int) {
        Sixth(R.string.sixthGradeName),
        Seventh(R.string.seventhGradeName),
        Eighth(R.string.eightGradeName),
        Ninth(R.string.ninthGradeName),
        Tenth(R.string.tenthGradeName);
    }

    enum class Interest{
        Math,
        Science,
        Humanities,
        Literature
    }

    /**
     * Each role variant reports a fixed name through the abstract property. Student's interest and
     * Teacher's skill are both serialized under the same JSON key, goal.
     */
    sealed class OnboardingUserRole {
        abstract val name: String

        data class Student(
            @SerializedName("goal")
            val interest: Interest? = null
        ): OnboardingUserRole() {
            override val name: String = "Student"
        }

        data class Teacher(
            @SerializedName("grade")
            val grade: Grade? = null,

            @SerializedName("goal")
            val skill: Interest? = null
        ): OnboardingUserRole() {
            override val name: String = "Teacher"
        }


    }

}
