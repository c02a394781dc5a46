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
    var defaultPreviewContent: Function2<Composer, Int, Unit> =
        composableLambdaInstance(1661198585, false, DefaultPreviewContent) as Function2<Composer, Int, Unit>

    /**
     * Keys differ between the three instances; reusing one for another lambda would give two
     * entries the same key.
     */
    @JvmField
    var shortMessagesBoardContent: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-1491269260, false, ShortMessagesBoardContent) as Function2<Composer, Int, Unit>

    @JvmField
    var longMessageBoardContent: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-10380290, false, LongMessageBoardContent) as Function2<Composer, Int, Unit>

    /**
     * Returns the current field value, so a reassignment of defaultPreviewContent shows up here.
     */
    internal fun getDefaultPreviewContent(): Function2<Composer, Int, Unit> {
        return defaultPreviewContent
    }

    internal fun getShortMessagesBoardContent(): Function2<Composer, Int, Unit> {
        return shortMessagesBoardContent
    }

    internal fun getLongMessageBoardContent(): Function2<Composer, Int, Unit> {
        return longMessageBoardContent
    }
}
