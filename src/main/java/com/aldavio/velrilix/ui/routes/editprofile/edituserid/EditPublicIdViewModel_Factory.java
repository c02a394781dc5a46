/*
 * Builds EditPublicIdViewModel instances for Dagger from four providers: the saved state handle,
 * dispatchers, route navigator and user repository. get reads each provider and passes the values
 * to newInstance, which calls the constructor. create is the static way to wrap the providers in a
 * new factory.
 */
package com.aldavio.velrilix.ui.routes.editprofile.edituserid;

import androidx.lifecycle.SavedStateHandle;

import com.velrilix.android.data.navigation.RouteNavigator;
import com.velrilix.android.data.repository.UserRepository;
import com.velrilix.android.data.utils.LocalDispatchers;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The fields are final, so the dependencies are fixed once the factory is built.
 */
public final class EditPublicIdViewModel_Factory implements Factory<EditPublicIdViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<LocalDispatchers> dispatchersProvider;

  private final Provider<RouteNavigator> routeNavigatorProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public EditPublicIdViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LocalDispatchers> dispatchersProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.routeNavigatorProvider = routeNavigatorProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public EditPublicIdViewModel get() {
    // Each call reads every provider again and builds a new view model. The factory keeps no
    // instance of its own.
    return newInstance(savedStateHandleProvider.get(), dispatchersProvider.get(), routeNavigatorProvider.get(), userRepositoryProvider.get());
  }

  public static EditPublicIdViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LocalDispatchers> dispatchersProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new EditPublicIdViewModel_Factory(savedStateHandleProvider, dispatchersProvider, routeNavigatorProvider, userRepositoryProvider);
  }

  /**
   * Lets code that already holds the four dependencies build the view model without providers. The
   * arguments follow the constructor's order.
   */
  public static EditPublicIdViewModel newInstance(SavedStateHandle savedStateHandle,
      LocalDispatchers dispatchers, RouteNavigator routeNavigator, UserRepository userRepository) {
    return new EditPublicIdViewModel(savedStateHandle, dispatchers, routeNavigator, userRepository);
  }
}
