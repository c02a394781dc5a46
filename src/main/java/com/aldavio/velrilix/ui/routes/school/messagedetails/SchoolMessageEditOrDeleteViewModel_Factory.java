/*
 * Builds SchoolMessageEditOrDeleteViewModel objects from six providers that are stored at
 * construction and resolved only in get. get gathers one value from each provider and passes them
 * to newInstance, which calls the constructor directly. Unlike the details factory, it has no
 * comment or report repository. Callers that already hold the dependencies can use newInstance and
 * skip the providers.
 */
package com.aldavio.velrilix.ui.routes.school.messagedetails;

import androidx.lifecycle.SavedStateHandle;

import com.google.gson.Gson;
import com.velrilix.android.data.navigation.RouteNavigator;
import com.velrilix.android.data.repository.SchoolRepository;
import com.velrilix.android.data.usecase.AuthUseCase;
import com.velrilix.android.data.utils.LocalDispatchers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SchoolMessageEditOrDeleteViewModel_Factory implements Factory<SchoolMessageEditOrDeleteViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<LocalDispatchers> dispatchersProvider;

  private final Provider<RouteNavigator> routeNavigatorProvider;

  private final Provider<SchoolRepository> schoolRepositoryProvider;

  private final Provider<AuthUseCase> authUseCaseProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * Stores the providers only; nothing is resolved until get is called.
   */
  public SchoolMessageEditOrDeleteViewModel_Factory(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LocalDispatchers> dispatchersProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<SchoolRepository> schoolRepositoryProvider,
      Provider<AuthUseCase> authUseCaseProvider, Provider<Gson> gsonProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.routeNavigatorProvider = routeNavigatorProvider;
    this.schoolRepositoryProvider = schoolRepositoryProvider;
    this.authUseCaseProvider = authUseCaseProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public SchoolMessageEditOrDeleteViewModel get() {
    // Resolves the six providers left to right on every call and returns a new view model each
    // time. An exception from one provider stops the remaining calls, and no instance is returned.
    return newInstance(savedStateHandleProvider.get(), dispatchersProvider.get(), routeNavigatorProvider.get(), schoolRepositoryProvider.get(), authUseCaseProvider.get(), gsonProvider.get());
  }

  /**
   * Static equivalent of the constructor; the provider order must match the view model's
   * constructor parameters.
   */
  public static SchoolMessageEditOrDeleteViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LocalDispatchers> dispatchersProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<SchoolRepository> schoolRepositoryProvider,
      Provider<AuthUseCase> authUseCaseProvider, Provider<Gson> gsonProvider) {
    return new SchoolMessageEditOrDeleteViewModel_Factory(savedStateHandleProvider, dispatchersProvider, routeNavigatorProvider, schoolRepositoryProvider, authUseCaseProvider, gsonProvider);
  }

  public static SchoolMessageEditOrDeleteViewModel newInstance(SavedStateHandle savedStateHandle,
      LocalDispatchers dispatchers, RouteNavigator routeNavigator,
      SchoolRepository schoolRepository, AuthUseCase authUseCase, Gson gson) {
    // Arguments are passed by position, so a change to the constructor signature must be made
    // here, in get and in create together.
    return new SchoolMessageEditOrDeleteViewModel(savedStateHandle, dispatchers, routeNavigator, schoolRepository, authUseCase, gson);
  }
}
