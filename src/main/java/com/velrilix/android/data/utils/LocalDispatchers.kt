package com.velrilix.android.data.utils

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.MainCoroutineDispatcher

/**
 * The dispatchers the app runs its work on; [AppDispatchers] gives the shared kotlinx ones.
 */
interface LocalDispatchers {
    val IO: CoroutineDispatcher
    val Main: MainCoroutineDispatcher
    val Default: CoroutineDispatcher

    /**
     * Lower-case aliases that return the same dispatchers as the properties above.
     */
    val io: CoroutineDispatcher get() = IO

    // the same JVM getter names as Main and Default otherwise
    @Suppress("INAPPLICABLE_JVM_NAME")
    val main: MainCoroutineDispatcher @JvmName("getMainDispatcher") get() = Main

    /**
     * Renamed on the JVM for the same reason as main.
     */
    @Suppress("INAPPLICABLE_JVM_NAME")
    val default: CoroutineDispatcher @JvmName("getDefaultDispatcher") get() = Default
}
