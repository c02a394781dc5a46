/*
 * Builds UserMessagingViewModel objects for Dagger from five dependencies: a saved state handle,
 * dispatchers, a route navigator, the user messaging repository and an auth use case. The
 * constructor stores a Provider for each, and get() resolves all five on every call, passing them
 * in constructor order to newInstance, which calls the view model constructor. Wiring code obtains
 * the factory through create(), and newInstance can be used directly when the values already
 * exist.
 */
package com.aldavio.velrilix.ui.routes.usermessaging;

import androidx.lifecycle.SavedStateHandle;

import com.velrilix.android.data.navigation.RouteNavigator;
import com.velrilix.android.data.repository.UserMessagingRepository;
import com.velrilix.android.data.usecase.AuthUseCase;
import com.velrilix.android.data.utils.LocalDispatchers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserMessagingViewModel_Factory implements Factory<UserMessagingViewModel> {
  /**
   * Holding Providers defers every lookup to get(); whether calls share an instance depends on
   * each provider's scope.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<LocalDispatchers> dispatchersProvider;

  private final Provider<RouteNavigator> routeNavigatorProvider;

  private final Provider<UserMessagingRepository> userMessagingRepositoryProvider;

  private final Provider<AuthUseCase> authUseCaseProvider;

  public UserMessagingViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LocalDispatchers> dispatchersProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<UserMessagingRepository> userMessagingRepositoryProvider,
      Provider<AuthUseCase> authUseCaseProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.routeNavigatorProvider = routeNavigatorProvider;
    this.userMessagingRepositoryProvider = userMessagingRepositoryProvider;
    this.authUseCaseProvider = authUseCaseProvider;
  }

  @Override
  public UserMessagingViewModel get() {
    // Each call yields a new view model, with providers queried left to right, so a throwing
    // provider stops construction before the later ones run.
    return newInstance(savedStateHandleProvider.get(), dispatchersProvider.get(), routeNavigatorProvider.get(), userMessagingRepositoryProvider.get(), authUseCaseProvider.get());
  }

  public static UserMessagingViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LocalDispatchers> dispatchersProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<UserMessagingRepository> userMessagingRepositoryProvider,
      Provider<AuthUseCase> authUseCaseProvider) {
    // Always returns a new factory; there is no caching at this level.
    return new UserMessagingViewModel_Factory(savedStateHandleProvider, dispatchersProvider, routeNavigatorProvider, userMessagingRepositoryProvider, authUseCaseProvider);
  }

  public static UserMessagingViewModel newInstance(SavedStateHandle savedStateHandle,
      LocalDispatchers dispatchers, RouteNavigator routeNavigator,
      UserMessagingRepository userMessagingRepository, AuthUseCase authUseCase) {
    // Positional forwarding means this argument order must stay in step with the view model
    // constructor.
    return new UserMessagingViewModel(savedStateHandle, dispatchers, routeNavigator, userMessagingRepository, authUseCase);
  }
}
