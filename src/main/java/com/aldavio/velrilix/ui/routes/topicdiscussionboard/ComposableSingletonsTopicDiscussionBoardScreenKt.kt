package com.aldavio.velrilix.ui.routes.topicdiscussionboard

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Shared composable lambda instances for the topic discussion board screen, each under a fixed key.
@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$TopicDiscussionBoardScreenKt` {

    /**
     * Each lambda is built once, when this object is first loaded, so every read sees the same
     * instance. The integer passed alongside is its fixed key.
     */
    @JvmField
    var lambda_1: Function2<Composer, Int, Unit> =
        composableLambdaInstance(1661198585, false, TopicDiscussionBoardScreenLambda1) as Function2<Composer, Int, Unit>

    /**
     * Keys differ between the three instances; reusing one for another lambda would give two
     * entries the same key.
     */
    @JvmField
    var lambda_2: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-1491269260, false, TopicDiscussionBoardScreenLambda2) as Function2<Composer, Int, Unit>

    @JvmField
    var lambda_3: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-10380290, false, TopicDiscussionBoardScreenLambda3) as Function2<Composer, Int, Unit>

    /**
     * Returns the current field value, so a reassignment of lambda_1 shows up here.
     */
    internal fun getLambda_1(): Function2<Composer, Int, Unit> {
        return lambda_1
    }

    internal fun getLambda_2(): Function2<Composer, Int, Unit> {
        return lambda_2
    }

    internal fun getLambda_3(): Function2<Composer, Int, Unit> {
        return lambda_3
    }
}
