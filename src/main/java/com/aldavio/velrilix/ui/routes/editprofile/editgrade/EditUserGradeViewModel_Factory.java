/*
 * Builds EditUserGradeViewModel instances from five injected dependencies, none of which is a
 * SavedStateHandle. The factory stores the providers, and each get() call resolves all five in
 * constructor order and hands them to newInstance, which creates a new view model. Nothing is
 * resolved until get() runs.
 */
package com.aldavio.velrilix.ui.routes.editprofile.editgrade;

import com.velrilix.android.data.navigation.RouteNavigator;
import com.velrilix.android.data.repository.AuthRepository;
import com.velrilix.android.data.repository.UserRepository;
import com.velrilix.android.data.usecase.AuthUseCase;
import com.velrilix.android.data.utils.LocalDispatchers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditUserGradeViewModel_Factory implements Factory<EditUserGradeViewModel> {
  private final Provider<LocalDispatchers> dispatchersProvider;

  private final Provider<RouteNavigator> routeNavigatorProvider;

  private final Provider<AuthUseCase> authUseCaseProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  /**
   * The constructor stores the providers without invoking them.
   */
  public EditUserGradeViewModel_Factory(Provider<LocalDispatchers> dispatchersProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<AuthUseCase> authUseCaseProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.routeNavigatorProvider = routeNavigatorProvider;
    this.authUseCaseProvider = authUseCaseProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public EditUserGradeViewModel get() {
    // All five providers are queried on every call, so sharing of dependencies between view models
    // follows each provider's scoping.
    return newInstance(dispatchersProvider.get(), routeNavigatorProvider.get(), authUseCaseProvider.get(), authRepositoryProvider.get(), userRepositoryProvider.get());
  }

  /**
   * This static counterpart of the constructor creates a fresh factory each time it is called.
   */
  public static EditUserGradeViewModel_Factory create(
      Provider<LocalDispatchers> dispatchersProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<AuthUseCase> authUseCaseProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new EditUserGradeViewModel_Factory(dispatchersProvider, routeNavigatorProvider, authUseCaseProvider, authRepositoryProvider, userRepositoryProvider);
  }

  /**
   * Direct construction path used by get(); callers holding concrete dependencies can skip the
   * providers.
   */
  public static EditUserGradeViewModel newInstance(LocalDispatchers dispatchers,
      RouteNavigator routeNavigator, AuthUseCase authUseCase, AuthRepository authRepository,
      UserRepository userRepository) {
    return new EditUserGradeViewModel(dispatchers, routeNavigator, authUseCase, authRepository, userRepository);
  }
}
