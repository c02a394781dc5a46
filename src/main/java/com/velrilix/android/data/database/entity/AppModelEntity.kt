/*
 * Base for entities that convert into app models and stay Java-serializable.
 */
package com.velrilix.android.data.database.entity

import java.io.Serializable

abstract class AppModelEntity<T : Any> : Serializable {

    abstract fun toAppModel(): T
}
