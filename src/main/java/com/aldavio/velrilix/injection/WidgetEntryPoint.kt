/*
 * Exposes singleton-graph bindings to code that Hilt cannot inject through constructors or fields.
 * Such code fetches this interface with EntryPointAccessors and calls the accessors it needs. Each
 * accessor returns whatever the singleton component provides for that type, so a binding scoped to
 * that component comes back as its one shared instance.
 */
package com.aldavio.velrilix.injection

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.velrilix.android.data.manager.SettingsManager
import com.velrilix.android.data.repository.UnauthenticatedRepository
import com.velrilix.android.data.repository.UserRepository
import com.velrilix.android.data.usecase.AuthUseCase
import com.velrilix.android.data.utils.LocalDispatchers

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
public interface WidgetEntryPoint {

    public fun settingsManager(): SettingsManager

    public fun authUseCase(): AuthUseCase

    public fun unauthenticatedRepository(): UnauthenticatedRepository

    public fun userRepository(): UserRepository

    @Suppress("unused")
    public fun dispatchers(): LocalDispatchers

    public fun firebaseCrashlytics(): FirebaseCrashlytics
}
