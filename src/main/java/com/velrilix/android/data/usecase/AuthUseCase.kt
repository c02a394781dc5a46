/*
 * Resolves the signed-in user by taking the auth id stored by SettingsManager and loading that
 * profile from UserRepository, either as a live flow or as a one-off read. Any profile result
 * other than LocalResult.Success is treated the same as having no user. The push-token path reads
 * both stored values once and writes to the repository only when they differ.
 */
package com.velrilix.android.data.usecase

import com.velrilix.android.data.manager.SettingsManager
import com.velrilix.android.data.model.User
import com.velrilix.android.data.repository.UserRepository
import com.velrilix.android.data.utils.LocalDispatchers
import com.velrilix.android.data.utils.LocalResult
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

@Singleton
class AuthUseCase @Inject constructor(
  private val dispatchers: LocalDispatchers,
  val userRepository: UserRepository,
  private val settingsManager: SettingsManager
) {
  fun getAuthUserFlow(): Flow<User?> {
    // Each new auth id triggers a fresh profile lookup, so signing out (null id) or a failed load
    // both emit null.
    return settingsManager.userAuthIdFlow.map {
      if (it == null) {
        null
      } else {
        (userRepository.getUserProfile(it) as? LocalResult.Success)?.data
      }
    }
  }

  suspend fun getAuthenticatedUser(): User? {
    return withContext(dispatchers.Default) {
      // Only the first emitted id is read; an empty flow or a null id ends with null without
      // touching the repository.
      val id = settingsManager.userAuthIdFlow.firstOrNull() ?: return@withContext null
      (userRepository.getUserProfile(id) as? LocalResult.Success)?.data
    }
  }

  /**
   * Sends the push token stored on this device to the server when the user's profile doesn't
   * hold it yet. Nothing happens while no token is stored or the profile can't be read.
   */
  suspend fun registerPushTokenIfNeeded(userId: String) {
    withContext(dispatchers.Default) {
      val pushToken = settingsManager.pushTokenFlow.firstOrNull() ?: return@withContext
      val user = (userRepository.getUserProfile(userId) as? LocalResult.Success)?.data ?: return@withContext
      // A profile with no token yet also counts as different, so it gets the update.
      if (user.pushToken != pushToken) {
        userRepository.updateUserPushToken(userId, pushToken)
      }
    }
  }
}
