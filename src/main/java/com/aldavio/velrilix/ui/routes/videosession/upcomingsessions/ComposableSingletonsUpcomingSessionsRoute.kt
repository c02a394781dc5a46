/*
 * Holds composable lambdas as shared single instances, so callers can reuse one object rather than
 * build a new lambda on each composition. Each field wraps a block with composableLambdaInstance
 * under its own integer key and casts the result to a plain function type. The first two take only
 * the composer and an int, while the rest also take a LazyItemScope receiver and so fit as lazy
 * list item content. The suppressions cover those unchecked casts and the nonstandard names.
 */
@file:Suppress("ktlint:standard:package-name", "ktlint:standard:filename", "UNCHECKED_CAST", "ObjectPropertyName")

package com.aldavio.velrilix.ui.routes.videosession.upcomingsessions

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import com.aldavio.velrilix.R

// Shared composable lambda instances used by the upcoming sessions route.
internal object `ComposableSingletons$UpcomingSessionsRouteKt` {
    @JvmField
    var lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(-1760182464, false, `ComposableSingletons$UpcomingSessionsRouteKt$1`.INSTANCE) as Function2<Composer, Int, Unit>

    @JvmField
    var lambda_2: Function2<Composer, Int, Unit> = composableLambdaInstance(-1751323455, false, `ComposableSingletons$UpcomingSessionsRouteKt$2`.INSTANCE) as Function2<Composer, Int, Unit>

    /**
     * From here on, the function type gains a LazyItemScope receiver, which matches the item
     * content shape of lazy lists.
     */
    @JvmField
    var lambda_3: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(-1225312256, false, `ComposableSingletons$UpcomingSessionsRouteKt$3`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>

    @JvmField
    var lambda_4: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(498671163, false, `ComposableSingletons$UpcomingSessionsRouteKt$4`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>

    @JvmField
    var lambda_5: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(377503747, false, `ComposableSingletons$UpcomingSessionsRouteKt$5`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>

    @JvmField
    var lambda_6: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(-1951628668, false, `ComposableSingletons$UpcomingSessionsRouteKt$6`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>

    // List item that shows the error text.
    private val errorItem: @Composable LazyItemScope.() -> Unit = {
        Text(stringResource(R.string.error))
    }

    /**
     * This field is built from errorItem, which is declared above, so it is already initialized
     * when this initializer reads it; keep that order.
     */
    @JvmField
    var lambda_7: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(207266221, false, errorItem) as Function3<LazyItemScope, Composer, Int, Unit>
}
