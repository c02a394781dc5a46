/*
 * Produces AddProfilePhotoViewModel instances from seven injected dependencies: saved state,
 * dispatchers, navigator, settings manager, auth use case, user repository and Gson. The factory
 * keeps one provider per dependency. get() resolves all seven at call time and hands them to
 * newInstance, which calls the view model constructor in that same order. create wraps a fresh set
 * of providers in a new factory, and newInstance serves callers holding ready values.
 */
package com.aldavio.velrilix.ui.routes.onboarding;

import androidx.lifecycle.SavedStateHandle;

import com.google.gson.Gson;
import com.velrilix.android.data.manager.SettingsManager;
import com.velrilix.android.data.navigation.RouteNavigator;
import com.velrilix.android.data.repository.UserRepository;
import com.velrilix.android.data.usecase.AuthUseCase;
import com.velrilix.android.data.utils.LocalDispatchers;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class AddProfilePhotoViewModel_Factory implements Factory<AddProfilePhotoViewModel> {
  // The seven provider fields mirror the constructor parameters one to one. Adding a view model
  // dependency means adding a field here and updating the constructor, create, get and newInstance
  // together.
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<LocalDispatchers> dispatchersProvider;

  private final Provider<RouteNavigator> routeNavigatorProvider;

  private final Provider<SettingsManager> settingsManagerProvider;

  // Together with settingsManagerProvider and userRepositoryProvider, these are the dependencies
  // this factory has beyond the conversation factories' set.
  private final Provider<AuthUseCase> authUseCaseProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<Gson> gsonProvider;

  public AddProfilePhotoViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LocalDispatchers> dispatchersProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<SettingsManager> settingsManagerProvider,
      Provider<AuthUseCase> authUseCaseProvider, Provider<UserRepository> userRepositoryProvider,
      Provider<Gson> gsonProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.routeNavigatorProvider = routeNavigatorProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.authUseCaseProvider = authUseCaseProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public AddProfilePhotoViewModel get() {
    // Resolves all seven providers on every call, so a new view model is built each time with
    // whatever values the providers return at that moment. The argument order must match
    // newInstance: auth use case sixth from last is not allowed to swap with the settings manager,
    // since each position has its own type.
    return newInstance(savedStateHandleProvider.get(), dispatchersProvider.get(), routeNavigatorProvider.get(), settingsManagerProvider.get(), authUseCaseProvider.get(), userRepositoryProvider.get(), gsonProvider.get());
  }

  public static AddProfilePhotoViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LocalDispatchers> dispatchersProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<SettingsManager> settingsManagerProvider,
      Provider<AuthUseCase> authUseCaseProvider, Provider<UserRepository> userRepositoryProvider,
      Provider<Gson> gsonProvider) {
    // A new factory per call. The providers are stored as given, and nothing is resolved until
    // get() runs.
    return new AddProfilePhotoViewModel_Factory(savedStateHandleProvider, dispatchersProvider, routeNavigatorProvider, settingsManagerProvider, authUseCaseProvider, userRepositoryProvider, gsonProvider);
  }

  public static AddProfilePhotoViewModel newInstance(SavedStateHandle savedStateHandle,
      LocalDispatchers dispatchers, RouteNavigator routeNavigator,
      SettingsManager settingsManager, AuthUseCase authUseCase,
      UserRepository userRepository, Gson gson) {
    // Builds the view model directly from plain values. This is the single construction path that
    // get() also uses.
    return new AddProfilePhotoViewModel(savedStateHandle, dispatchers, routeNavigator, settingsManager, authUseCase, userRepository, gson);
  }
}
