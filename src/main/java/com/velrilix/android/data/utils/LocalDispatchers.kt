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

    val io: CoroutineDispatcher get() = IO
    val main: MainCoroutineDispatcher get() = Main
    val default: CoroutineDispatcher get() = Default
}
