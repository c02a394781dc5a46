/*
 * Builds UserClassViewModel instances for Dagger from eleven dependency providers. create wraps
 * the providers in a new factory, get resolves every provider and hands the values to newInstance,
 * and newInstance calls the view model constructor. The factory keeps no view model of its own, so
 * every get call constructs a new one, while the sharing of each dependency is decided by its own
 * binding.
 */
package com.aldavio.velrilix.ui.routes.userclass;

import androidx.lifecycle.SavedStateHandle;

import com.google.gson.Gson;
import com.velrilix.android.data.manager.SettingsManager;
import com.velrilix.android.data.navigation.RouteNavigator;
import com.velrilix.android.data.repository.ClassRepository;
import com.velrilix.android.data.repository.DiscoverRepository;
import com.velrilix.android.data.repository.PaymentRepository;
import com.velrilix.android.data.repository.UserMessagingRepository;
import com.velrilix.android.data.repository.UserRepository;
import com.velrilix.android.data.usecase.AuthUseCase;
import com.velrilix.android.data.utils.LocalDispatchers;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * As a Dagger Factory this also serves as a Provider of UserClassViewModel; each get call returns
 * a newly constructed view model.
 */
public final class UserClassViewModel_Factory implements Factory<UserClassViewModel> {
  /**
   * Resolved lazily: the handle is fetched only inside get, not when the factory is constructed.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<LocalDispatchers> dispatchersProvider;

  private final Provider<RouteNavigator> routeNavigatorProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<ClassRepository> classRepositoryProvider;

  private final Provider<PaymentRepository> paymentRepositoryProvider;

  private final Provider<SettingsManager> settingsManagerProvider;

  private final Provider<DiscoverRepository> discoverRepositoryProvider;

  private final Provider<AuthUseCase> authUseCaseProvider;

  private final Provider<UserMessagingRepository> userMessagingRepositoryProvider;

  private final Provider<Gson> gsonProvider;

  public UserClassViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LocalDispatchers> dispatchersProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ClassRepository> classRepositoryProvider,
      Provider<PaymentRepository> paymentRepositoryProvider,
      Provider<SettingsManager> settingsManagerProvider,
      Provider<DiscoverRepository> discoverRepositoryProvider,
      Provider<AuthUseCase> authUseCaseProvider,
      Provider<UserMessagingRepository> userMessagingRepositoryProvider,
      Provider<Gson> gsonProvider) {
    // Assignments only; the constructor calls no provider, so creating the factory triggers no
    // dependency creation and cannot fail on a dependency.
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.routeNavigatorProvider = routeNavigatorProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.classRepositoryProvider = classRepositoryProvider;
    this.paymentRepositoryProvider = paymentRepositoryProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.discoverRepositoryProvider = discoverRepositoryProvider;
    this.authUseCaseProvider = authUseCaseProvider;
    this.userMessagingRepositoryProvider = userMessagingRepositoryProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public UserClassViewModel get() {
    // Queries the eleven providers once each, left to right in constructor order, and passes the
    // results straight through; an exception from any provider stops construction and propagates
    // to the caller.
    return newInstance(savedStateHandleProvider.get(), dispatchersProvider.get(), routeNavigatorProvider.get(), userRepositoryProvider.get(), classRepositoryProvider.get(), paymentRepositoryProvider.get(), settingsManagerProvider.get(), discoverRepositoryProvider.get(), authUseCaseProvider.get(), userMessagingRepositoryProvider.get(), gsonProvider.get());
  }

  /**
   * Static counterpart of the constructor; it returns a new factory on every call, unlike the
   * key-set factory's single shared instance.
   */
  public static UserClassViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LocalDispatchers> dispatchersProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ClassRepository> classRepositoryProvider,
      Provider<PaymentRepository> paymentRepositoryProvider,
      Provider<SettingsManager> settingsManagerProvider,
      Provider<DiscoverRepository> discoverRepositoryProvider,
      Provider<AuthUseCase> authUseCaseProvider,
      Provider<UserMessagingRepository> userMessagingRepositoryProvider,
      Provider<Gson> gsonProvider) {
    return new UserClassViewModel_Factory(savedStateHandleProvider, dispatchersProvider, routeNavigatorProvider, userRepositoryProvider, classRepositoryProvider, paymentRepositoryProvider, settingsManagerProvider, discoverRepositoryProvider, authUseCaseProvider, userMessagingRepositoryProvider, gsonProvider);
  }

  /**
   * Constructs the view model directly from resolved values without touching any provider, in the
   * same argument order that get uses.
   */
  public static UserClassViewModel newInstance(SavedStateHandle savedStateHandle,
      LocalDispatchers dispatchers, RouteNavigator routeNavigator, UserRepository userRepository,
      ClassRepository classRepository, PaymentRepository paymentRepository,
      SettingsManager settingsManager, DiscoverRepository discoverRepository, AuthUseCase authUseCase,
      UserMessagingRepository userMessagingRepository, Gson gson) {
    return new UserClassViewModel(savedStateHandle, dispatchers, routeNavigator, userRepository, classRepository, paymentRepository, settingsManager, discoverRepository, authUseCase, userMessagingRepository, gson);
  }
}
