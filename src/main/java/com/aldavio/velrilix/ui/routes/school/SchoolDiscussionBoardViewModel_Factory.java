/*
 * Builds SchoolDiscussionBoardViewModel instances from seven Provider objects held in final
 * fields. Each get() call takes one value from every provider and passes them to newInstance,
 * which calls the view model's constructor. create() is a static alternative to the constructor
 * and caches nothing. Parameter order is shared across the constructor, create(), get() and
 * newInstance(), since each forwards its values by position.
 */
package com.aldavio.velrilix.ui.routes.school;

import androidx.lifecycle.SavedStateHandle;

import com.google.gson.Gson;
import com.velrilix.android.data.manager.SettingsManager;
import com.velrilix.android.data.navigation.RouteNavigator;
import com.velrilix.android.data.repository.SchoolRepository;
import com.velrilix.android.data.usecase.AuthUseCase;
import com.velrilix.android.data.utils.LocalDispatchers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SchoolDiscussionBoardViewModel_Factory implements Factory<SchoolDiscussionBoardViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<LocalDispatchers> dispatchersProvider;

  private final Provider<RouteNavigator> routeNavigatorProvider;

  private final Provider<AuthUseCase> authUseCaseProvider;

  private final Provider<SchoolRepository> schoolRepositoryProvider;

  private final Provider<SettingsManager> settingsManagerProvider;

  /**
   * Stores the providers without calling any; none is null-checked, so a null provider surfaces
   * only when get() dereferences it.
   */
  public SchoolDiscussionBoardViewModel_Factory(
      Provider<SavedStateHandle> savedStateHandleProvider, Provider<Gson> gsonProvider,
      Provider<LocalDispatchers> dispatchersProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<AuthUseCase> authUseCaseProvider,
      Provider<SchoolRepository> schoolRepositoryProvider,
      Provider<SettingsManager> settingsManagerProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.gsonProvider = gsonProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.routeNavigatorProvider = routeNavigatorProvider;
    this.authUseCaseProvider = authUseCaseProvider;
    this.schoolRepositoryProvider = schoolRepositoryProvider;
    this.settingsManagerProvider = settingsManagerProvider;
  }

  @Override
  public SchoolDiscussionBoardViewModel get() {
    // Arguments are evaluated left to right, so SavedStateHandle is requested first and
    // SettingsManager last; an exception from any provider stops the call before the view model is
    // constructed.
    return newInstance(savedStateHandleProvider.get(), gsonProvider.get(), dispatchersProvider.get(), routeNavigatorProvider.get(), authUseCaseProvider.get(), schoolRepositoryProvider.get(), settingsManagerProvider.get());
  }

  public static SchoolDiscussionBoardViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider, Provider<Gson> gsonProvider,
      Provider<LocalDispatchers> dispatchersProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<AuthUseCase> authUseCaseProvider,
      Provider<SchoolRepository> schoolRepositoryProvider,
      Provider<SettingsManager> settingsManagerProvider) {
    return new SchoolDiscussionBoardViewModel_Factory(savedStateHandleProvider, gsonProvider, dispatchersProvider, routeNavigatorProvider, authUseCaseProvider, schoolRepositoryProvider, settingsManagerProvider);
  }

  /**
   * Takes resolved values rather than providers, so a caller that already holds the seven
   * dependencies can build the view model without a factory.
   */
  public static SchoolDiscussionBoardViewModel newInstance(SavedStateHandle savedStateHandle,
      Gson gson, LocalDispatchers dispatchers, RouteNavigator routeNavigator,
      AuthUseCase authUseCase, SchoolRepository schoolRepository,
      SettingsManager settingsManager) {
    return new SchoolDiscussionBoardViewModel(savedStateHandle, gson, dispatchers, routeNavigator, authUseCase, schoolRepository, settingsManager);
  }
}
