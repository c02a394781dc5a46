/*
 * Creates a BankDetailsViewModel for Dagger's graph from six Providers, one per constructor
 * dependency, including the user and payment repositories. The instance form defers every lookup
 * to get(), which resolves all six and hands them to newInstance(). create() is a static wrapper
 * over the constructor. newInstance() can also be called directly with resolved dependencies,
 * bypassing providers altogether.
 */
package com.aldavio.velrilix.ui.routes.dashboard.bankdetails;

import androidx.lifecycle.SavedStateHandle;

import com.velrilix.android.data.navigation.RouteNavigator;
import com.velrilix.android.data.repository.PaymentRepository;
import com.velrilix.android.data.repository.UserRepository;
import com.velrilix.android.data.usecase.AuthUseCase;
import com.velrilix.android.data.utils.LocalDispatchers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BankDetailsViewModel_Factory implements Factory<BankDetailsViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<LocalDispatchers> dispatchersProvider;

  private final Provider<RouteNavigator> routeNavigatorProvider;

  private final Provider<AuthUseCase> authUseCaseProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<PaymentRepository> paymentRepositoryProvider;

  public BankDetailsViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LocalDispatchers> dispatchersProvider,
      Provider<RouteNavigator> routeNavigatorProvider, Provider<AuthUseCase> authUseCaseProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<PaymentRepository> paymentRepositoryProvider) {
    // Assignments only store the providers; no dependency object is created while the factory
    // itself is built.
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.routeNavigatorProvider = routeNavigatorProvider;
    this.authUseCaseProvider = authUseCaseProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.paymentRepositoryProvider = paymentRepositoryProvider;
  }

  @Override
  public BankDetailsViewModel get() {
    // Each call asks all six providers in turn, left to right, and returns a new
    // BankDetailsViewModel. An exception from any provider stops construction before the ViewModel
    // constructor is reached.
    return newInstance(savedStateHandleProvider.get(), dispatchersProvider.get(), routeNavigatorProvider.get(), authUseCaseProvider.get(), userRepositoryProvider.get(), paymentRepositoryProvider.get());
  }

  public static BankDetailsViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LocalDispatchers> dispatchersProvider,
      Provider<RouteNavigator> routeNavigatorProvider, Provider<AuthUseCase> authUseCaseProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<PaymentRepository> paymentRepositoryProvider) {
    return new BankDetailsViewModel_Factory(savedStateHandleProvider, dispatchersProvider, routeNavigatorProvider, authUseCaseProvider, userRepositoryProvider, paymentRepositoryProvider);
  }

  /**
   * The parameter order mirrors BankDetailsViewModel's constructor one to one. Because every type
   * is distinct, a mismatch after a constructor change fails compilation instead of passing the
   * wrong dependency.
   */
  public static BankDetailsViewModel newInstance(SavedStateHandle savedStateHandle,
      LocalDispatchers dispatchers, RouteNavigator routeNavigator, AuthUseCase authUseCase,
      UserRepository userRepository, PaymentRepository paymentRepository) {
    return new BankDetailsViewModel(savedStateHandle, dispatchers, routeNavigator, authUseCase, userRepository, paymentRepository);
  }
}
