/*
 * Builds InputRoleViewModel instances for the dependency graph. The constructor stores five
 * providers. get pulls one value from each provider and hands them to newInstance, which calls the
 * view model's constructor. create is the static way to wrap the same providers, and newInstance
 * can be called directly when the arguments are already resolved.
 */
package com.aldavio.velrilix.ui.routes.onboarding;

import androidx.lifecycle.SavedStateHandle;

import com.google.gson.Gson;
import com.velrilix.android.data.navigation.RouteNavigator;
import com.velrilix.android.data.repository.UserRepository;
import com.velrilix.android.data.usecase.AuthUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InputRoleViewModel_Factory implements Factory<InputRoleViewModel> {
  /**
   * Providers are held instead of resolved values so that each get call asks them again at build
   * time.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<RouteNavigator> routeNavigatorProvider;

  private final Provider<AuthUseCase> authUseCaseProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<Gson> gsonProvider;

  public InputRoleViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<RouteNavigator> routeNavigatorProvider, Provider<AuthUseCase> authUseCaseProvider,
      Provider<UserRepository> userRepositoryProvider, Provider<Gson> gsonProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.routeNavigatorProvider = routeNavigatorProvider;
    this.authUseCaseProvider = authUseCaseProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public InputRoleViewModel get() {
    // Each call constructs a new view model, with arguments read in the constructor's parameter
    // order. Adding a dependency means changing the fields, both parameter lists and this call
    // together.
    return newInstance(savedStateHandleProvider.get(), routeNavigatorProvider.get(), authUseCaseProvider.get(), userRepositoryProvider.get(), gsonProvider.get());
  }

  public static InputRoleViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<RouteNavigator> routeNavigatorProvider, Provider<AuthUseCase> authUseCaseProvider,
      Provider<UserRepository> userRepositoryProvider, Provider<Gson> gsonProvider) {
    return new InputRoleViewModel_Factory(savedStateHandleProvider, routeNavigatorProvider, authUseCaseProvider, userRepositoryProvider, gsonProvider);
  }

  /**
   * Static so callers that already hold the dependencies can build the view model without a
   * factory; arguments pass straight through with no checks.
   */
  public static InputRoleViewModel newInstance(SavedStateHandle savedStateHandle,
      RouteNavigator routeNavigator, AuthUseCase authUseCase, UserRepository userRepository,
      Gson gson) {
    return new InputRoleViewModel(savedStateHandle, routeNavigator, authUseCase, userRepository, gson);
  }
}
