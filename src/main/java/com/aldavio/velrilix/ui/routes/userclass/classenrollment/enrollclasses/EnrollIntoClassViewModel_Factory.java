/*
 * Builds an EnrollIntoClassViewModel from seven dependency providers. The constructor only stores
 * the providers and resolves nothing. get() resolves all seven and passes them to newInstance in
 * one fixed positional order, so each call yields a new view model. create() does the same job as
 * the constructor, and newInstance lets a caller that already holds the seven objects skip the
 * providers.
 */
package com.aldavio.velrilix.ui.routes.userclass.classenrollment.enrollclasses;

import androidx.lifecycle.SavedStateHandle;

import com.google.gson.Gson;
import com.velrilix.android.data.navigation.RouteNavigator;
import com.velrilix.android.data.repository.DiscoverRepository;
import com.velrilix.android.data.repository.UserRepository;
import com.velrilix.android.data.usecase.AuthUseCase;
import com.velrilix.android.data.utils.LocalDispatchers;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements dagger's Factory, which extends javax.inject.Provider, so this object can be passed
 * anywhere a provider of the view model is expected.
 */
public final class EnrollIntoClassViewModel_Factory implements Factory<EnrollIntoClassViewModel> {
  /**
   * Each field holds a provider rather than a value, so building the factory creates no
   * dependency; lookup is put off until get() runs.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<LocalDispatchers> dispatchersProvider;

  private final Provider<RouteNavigator> routeNavigatorProvider;

  private final Provider<DiscoverRepository> discoverRepositoryProvider;

  private final Provider<AuthUseCase> authUseCaseProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<Gson> gsonProvider;

  public EnrollIntoClassViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LocalDispatchers> dispatchersProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<DiscoverRepository> discoverRepositoryProvider,
      Provider<AuthUseCase> authUseCaseProvider, Provider<UserRepository> userRepositoryProvider,
      Provider<Gson> gsonProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.routeNavigatorProvider = routeNavigatorProvider;
    this.discoverRepositoryProvider = discoverRepositoryProvider;
    this.authUseCaseProvider = authUseCaseProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public EnrollIntoClassViewModel get() {
    // The seven get() calls run left to right on every invocation. Whether a provider hands back a
    // shared object or a new one is up to that provider, not this factory.
    return newInstance(savedStateHandleProvider.get(), dispatchersProvider.get(), routeNavigatorProvider.get(), discoverRepositoryProvider.get(), authUseCaseProvider.get(), userRepositoryProvider.get(), gsonProvider.get());
  }

  public static EnrollIntoClassViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LocalDispatchers> dispatchersProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<DiscoverRepository> discoverRepositoryProvider,
      Provider<AuthUseCase> authUseCaseProvider, Provider<UserRepository> userRepositoryProvider,
      Provider<Gson> gsonProvider) {
    return new EnrollIntoClassViewModel_Factory(savedStateHandleProvider, dispatchersProvider, routeNavigatorProvider, discoverRepositoryProvider, authUseCaseProvider, userRepositoryProvider, gsonProvider);
  }

  /**
   * The parameter order copies the view model constructor exactly, so a change to that constructor
   * needs the same change here, in get() and in create().
   */
  public static EnrollIntoClassViewModel newInstance(SavedStateHandle savedStateHandle,
      LocalDispatchers dispatchers, RouteNavigator routeNavigator,
      DiscoverRepository discoverRepository, AuthUseCase authUseCase,
      UserRepository userRepository, Gson gson) {
    return new EnrollIntoClassViewModel(savedStateHandle, dispatchers, routeNavigator, discoverRepository, authUseCase, userRepository, gson);
  }
}
