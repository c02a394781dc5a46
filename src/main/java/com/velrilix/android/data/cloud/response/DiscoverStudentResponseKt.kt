/*
 * List extensions that convert student responses element by element, to app models or through each
 * app model to database entities, keeping list order.
 */
@file:JvmName("DiscoverStudentResponseKt")

package com.velrilix.android.data.cloud.response

import com.velrilix.android.data.database.entity.DiscoverStudentEntity
import com.velrilix.android.data.model.DiscoverStudent

fun List<DiscoverStudentResponse>.toAppModel(): List<DiscoverStudent> {
    return this.map { it.toAppModel() }
}

fun List<DiscoverStudentResponse>.toEntity(): List<DiscoverStudentEntity> {
    return this.map { it.toAppModel().toEntity() }
}
