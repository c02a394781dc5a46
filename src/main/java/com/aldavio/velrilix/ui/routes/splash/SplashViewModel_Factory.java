/*
 * Builds SplashViewModel objects from seven providers, including a SignInConfig and a
 * SettingsManager. Unlike the message screen factories, it takes no SavedStateHandle. get resolves
 * every provider and passes the values to newInstance, which calls the constructor directly.
 * Nothing is resolved when the factory is constructed, and no state is kept apart from the
 * providers.
 */
package com.aldavio.velrilix.ui.routes.splash;

import com.google.gson.Gson;
import com.velrilix.android.data.manager.SettingsManager;
import com.velrilix.android.data.navigation.RouteNavigator;
import com.velrilix.android.data.repository.AuthRepository;
import com.velrilix.android.data.repository.UserRepository;
import com.velrilix.android.data.utils.LocalDispatchers;
import com.velrilix.android.signin.SignInConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplashViewModel_Factory implements Factory<SplashViewModel> {
  private final Provider<LocalDispatchers> dispatchersProvider;

  private final Provider<RouteNavigator> routeNavigatorProvider;

  private final Provider<SettingsManager> settingsManagerProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<SignInConfig> signInConfigProvider;

  /**
   * Stores the providers without calling them.
   */
  public SplashViewModel_Factory(Provider<LocalDispatchers> dispatchersProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<SettingsManager> settingsManagerProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider, Provider<Gson> gsonProvider,
      Provider<SignInConfig> signInConfigProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.routeNavigatorProvider = routeNavigatorProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.gsonProvider = gsonProvider;
    this.signInConfigProvider = signInConfigProvider;
  }

  @Override
  public SplashViewModel get() {
    // Resolves all seven providers left to right on each call and returns a new view model. If one
    // throws, the later providers are not asked and nothing is built.
    return newInstance(dispatchersProvider.get(), routeNavigatorProvider.get(), settingsManagerProvider.get(), userRepositoryProvider.get(), authRepositoryProvider.get(), gsonProvider.get(), signInConfigProvider.get());
  }

  /**
   * Static equivalent of the constructor; the providers must be given in the view model's
   * constructor parameter order.
   */
  public static SplashViewModel_Factory create(Provider<LocalDispatchers> dispatchersProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<SettingsManager> settingsManagerProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider, Provider<Gson> gsonProvider,
      Provider<SignInConfig> signInConfigProvider) {
    return new SplashViewModel_Factory(dispatchersProvider, routeNavigatorProvider, settingsManagerProvider, userRepositoryProvider, authRepositoryProvider, gsonProvider, signInConfigProvider);
  }

  public static SplashViewModel newInstance(LocalDispatchers dispatchers,
      RouteNavigator routeNavigator, SettingsManager settingsManager,
      UserRepository userRepository, AuthRepository authRepository, Gson gson,
      SignInConfig signInConfig) {
    // Arguments are passed by position, so a reordered or added constructor parameter needs
    // matching edits here, in get and in create.
    return new SplashViewModel(dispatchers, routeNavigator, settingsManager, userRepository, authRepository, gson, signInConfig);
  }
}
