/*
 * Builds MessageBoardsListViewModel objects for Dagger from six dependencies: a saved state
 * handle, dispatchers, a route navigator, the user and user messaging repositories and an auth use
 * case. The constructor keeps one Provider per dependency without resolving any of them. On each
 * get() call every provider is queried and the values go, in constructor order, to newInstance,
 * which calls the view model constructor. create() is how wiring code obtains the factory, while
 * newInstance serves callers that already hold the dependencies.
 */
package com.aldavio.velrilix.ui.routes.usermessaging;

import androidx.lifecycle.SavedStateHandle;

import com.velrilix.android.data.navigation.RouteNavigator;
import com.velrilix.android.data.repository.UserMessagingRepository;
import com.velrilix.android.data.repository.UserRepository;
import com.velrilix.android.data.usecase.AuthUseCase;
import com.velrilix.android.data.utils.LocalDispatchers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessageBoardsListViewModel_Factory implements Factory<MessageBoardsListViewModel> {
  /**
   * Each field is a Provider, so lookup is deferred until get(), and the provider's scope decides
   * whether repeated get() calls reuse a dependency.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<LocalDispatchers> dispatchersProvider;

  private final Provider<RouteNavigator> routeNavigatorProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<UserMessagingRepository> userMessagingRepositoryProvider;

  private final Provider<AuthUseCase> authUseCaseProvider;

  /**
   * The stored providers are not checked for null, so a missing one surfaces only inside get().
   */
  public MessageBoardsListViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LocalDispatchers> dispatchersProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<UserMessagingRepository> userMessagingRepositoryProvider,
      Provider<AuthUseCase> authUseCaseProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.routeNavigatorProvider = routeNavigatorProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.userMessagingRepositoryProvider = userMessagingRepositoryProvider;
    this.authUseCaseProvider = authUseCaseProvider;
  }

  @Override
  public MessageBoardsListViewModel get() {
    // A new view model is built on every call. Arguments are evaluated left to right, so if a
    // provider throws, the providers after it are not called and no view model is made.
    return newInstance(savedStateHandleProvider.get(), dispatchersProvider.get(), routeNavigatorProvider.get(), userRepositoryProvider.get(), userMessagingRepositoryProvider.get(), authUseCaseProvider.get());
  }

  public static MessageBoardsListViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LocalDispatchers> dispatchersProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<UserMessagingRepository> userMessagingRepositoryProvider,
      Provider<AuthUseCase> authUseCaseProvider) {
    // Returns a fresh factory each time; the factory itself holds no cache.
    return new MessageBoardsListViewModel_Factory(savedStateHandleProvider, dispatchersProvider, routeNavigatorProvider, userRepositoryProvider, userMessagingRepositoryProvider, authUseCaseProvider);
  }

  public static MessageBoardsListViewModel newInstance(SavedStateHandle savedStateHandle,
      LocalDispatchers dispatchers, RouteNavigator routeNavigator, UserRepository userRepository,
      UserMessagingRepository userMessagingRepository, AuthUseCase authUseCase) {
    // Parameters are forwarded by position, so their order has to follow the view model
    // constructor exactly.
    return new MessageBoardsListViewModel(savedStateHandle, dispatchers, routeNavigator, userRepository, userMessagingRepository, authUseCase);
  }
}
