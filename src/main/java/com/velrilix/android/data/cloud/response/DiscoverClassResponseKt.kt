/*
 * List extensions that convert class responses one element at a time, either to app models or, by
 * way of each app model, to database entities.
 */
@file:JvmName("DiscoverClassResponseKt")

package com.velrilix.android.data.cloud.response

import com.velrilix.android.data.database.entity.DiscoverClassEntity
import com.velrilix.android.data.model.DiscoverClass

fun List<DiscoverClassResponse>.toAppModel(): List<DiscoverClass> {
    return this.map { it.toAppModel() }
}

fun List<DiscoverClassResponse>.toEntity(): List<DiscoverClassEntity> {
    return this.map { it.toAppModel().toEntity() }
}
