/*
 * Builds SupportChatViewModel instances for Dagger. The constructor stores five providers, and
 * each get() call takes one value from every provider and passes them to newInstance, which calls
 * the view model constructor in the same order. create is a static way to build the factory from
 * those providers. newInstance lets a caller pass already-resolved values and skip the providers.
 * The providers are the only state, so one factory can serve many get() calls, each returning a
 * new view model.
 */
package com.aldavio.velrilix.ui.routes.supportchat;

import androidx.lifecycle.SavedStateHandle;

import com.velrilix.android.data.navigation.RouteNavigator;
import com.velrilix.android.data.repository.SupportChatRepository;
import com.velrilix.android.data.usecase.AuthUseCase;
import com.velrilix.android.data.utils.LocalDispatchers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SupportChatViewModel_Factory implements Factory<SupportChatViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<LocalDispatchers> dispatchersProvider;

  private final Provider<RouteNavigator> routeNavigatorProvider;

  private final Provider<SupportChatRepository> supportChatRepositoryProvider;

  private final Provider<AuthUseCase> authUseCaseProvider;

  public SupportChatViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LocalDispatchers> dispatchersProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<SupportChatRepository> supportChatRepositoryProvider,
      Provider<AuthUseCase> authUseCaseProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.routeNavigatorProvider = routeNavigatorProvider;
    this.supportChatRepositoryProvider = supportChatRepositoryProvider;
    this.authUseCaseProvider = authUseCaseProvider;
  }

  @Override
  public SupportChatViewModel get() {
    // All five providers are resolved on every call, in argument order. Whether two view models
    // share a dependency is therefore decided by each provider's own scoping, not by this factory.
    return newInstance(savedStateHandleProvider.get(), dispatchersProvider.get(), routeNavigatorProvider.get(), supportChatRepositoryProvider.get(), authUseCaseProvider.get());
  }

  public static SupportChatViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LocalDispatchers> dispatchersProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<SupportChatRepository> supportChatRepositoryProvider,
      Provider<AuthUseCase> authUseCaseProvider) {
    return new SupportChatViewModel_Factory(savedStateHandleProvider, dispatchersProvider, routeNavigatorProvider, supportChatRepositoryProvider, authUseCaseProvider);
  }

  public static SupportChatViewModel newInstance(SavedStateHandle savedStateHandle,
      LocalDispatchers dispatchers, RouteNavigator routeNavigator,
      SupportChatRepository supportChatRepository, AuthUseCase authUseCase) {
    // Nothing is checked or cached here; the view model is built from exactly the arguments given.
    return new SupportChatViewModel(savedStateHandle, dispatchers, routeNavigator, supportChatRepository, authUseCase);
  }
}
