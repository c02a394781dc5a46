/*
 * Builds EditProfileViewModel instances from five injected dependencies. The factory keeps one
 * Provider per dependency, and get() reads each of them and forwards the values positionally to
 * newInstance, which invokes the view model constructor. A new view model object is made on every
 * get() call, and dependencies are resolved only at that point.
 */
package com.aldavio.velrilix.ui.routes.editprofile;

import androidx.lifecycle.SavedStateHandle;

import com.google.gson.Gson;
import com.velrilix.android.data.navigation.RouteNavigator;
import com.velrilix.android.data.repository.UserRepository;
import com.velrilix.android.data.utils.LocalDispatchers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditProfileViewModel_Factory implements Factory<EditProfileViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<LocalDispatchers> dispatchersProvider;

  private final Provider<RouteNavigator> routeNavigatorProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  /**
   * The constructor only stores the providers and does not call them.
   */
  public EditProfileViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<Gson> gsonProvider, Provider<LocalDispatchers> dispatchersProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.gsonProvider = gsonProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.routeNavigatorProvider = routeNavigatorProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public EditProfileViewModel get() {
    // The argument order here is Gson before dispatchers, unlike the discover-profile factory, and
    // it must match EditProfileViewModel's constructor exactly.
    return newInstance(savedStateHandleProvider.get(), gsonProvider.get(), dispatchersProvider.get(), routeNavigatorProvider.get(), userRepositoryProvider.get());
  }

  /**
   * This is equivalent to calling the constructor and holds no cache, so repeated calls yield
   * distinct factories.
   */
  public static EditProfileViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider, Provider<Gson> gsonProvider,
      Provider<LocalDispatchers> dispatchersProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new EditProfileViewModel_Factory(savedStateHandleProvider, gsonProvider, dispatchersProvider, routeNavigatorProvider, userRepositoryProvider);
  }

  /**
   * Lets callers with concrete dependencies construct the view model directly; get() uses the same
   * path.
   */
  public static EditProfileViewModel newInstance(SavedStateHandle savedStateHandle, Gson gson,
      LocalDispatchers dispatchers, RouteNavigator routeNavigator,
      UserRepository userRepository) {
    return new EditProfileViewModel(savedStateHandle, gson, dispatchers, routeNavigator, userRepository);
  }
}
