/*
 * Production LocalDispatchers, whose getters return the standard kotlinx Dispatchers on every
 * access.
 */
package com.velrilix.android.data.utils

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

class AppDispatchers : LocalDispatchers {
  override val IO: CoroutineDispatcher
    get() = Dispatchers.IO
  override val Main: MainCoroutineDispatcher
    get() = Dispatchers.Main
  override val Default: CoroutineDispatcher
    get() = Dispatchers.Default
}
