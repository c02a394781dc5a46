/*
 * Base for Serializable models that convert to an entity E and a cloud model C.
 */
package com.velrilix.android.data.model

import java.io.Serializable

abstract class AppModel<E, C> : Serializable {

    abstract fun toEntity() : E
    abstract fun toCloudModel() : C
}
