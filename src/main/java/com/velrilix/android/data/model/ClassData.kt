package com.velrilix.android.data.model

import java.io.Serializable

/**
 * The id and name of a class.
 */
data class ClassData(
    val id: Int,
    val name: String
) : Serializable
