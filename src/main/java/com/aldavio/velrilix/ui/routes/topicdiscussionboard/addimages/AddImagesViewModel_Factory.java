/*
 * Builds AddImagesViewModel instances for Dagger. The constructor stores five providers, and each
 * get() call resolves every one of them and hands the values to newInstance, which calls the view
 * model constructor in that order. create builds the factory statically from the same providers.
 * newInstance can be called directly with resolved values. Only the providers are stored, so one
 * factory can serve many get() calls.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard.addimages;

import androidx.lifecycle.SavedStateHandle;

import com.google.gson.Gson;
import com.velrilix.android.data.navigation.RouteNavigator;
import com.velrilix.android.data.repository.DiscussionBoardMessageRepository;
import com.velrilix.android.data.utils.LocalDispatchers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddImagesViewModel_Factory implements Factory<AddImagesViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<LocalDispatchers> dispatchersProvider;

  private final Provider<RouteNavigator> routeNavigatorProvider;

  private final Provider<DiscussionBoardMessageRepository> discussionBoardMessageRepositoryProvider;

  private final Provider<Gson> gsonProvider;

  public AddImagesViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LocalDispatchers> dispatchersProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<DiscussionBoardMessageRepository> discussionBoardMessageRepositoryProvider,
      Provider<Gson> gsonProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.routeNavigatorProvider = routeNavigatorProvider;
    this.discussionBoardMessageRepositoryProvider = discussionBoardMessageRepositoryProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public AddImagesViewModel get() {
    // Every call resolves all five providers in argument order. Whether two view models share a
    // repository or a Gson instance depends on each provider's scoping.
    return newInstance(savedStateHandleProvider.get(), dispatchersProvider.get(), routeNavigatorProvider.get(), discussionBoardMessageRepositoryProvider.get(), gsonProvider.get());
  }

  public static AddImagesViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LocalDispatchers> dispatchersProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<DiscussionBoardMessageRepository> discussionBoardMessageRepositoryProvider,
      Provider<Gson> gsonProvider) {
    return new AddImagesViewModel_Factory(savedStateHandleProvider, dispatchersProvider, routeNavigatorProvider, discussionBoardMessageRepositoryProvider, gsonProvider);
  }

  public static AddImagesViewModel newInstance(SavedStateHandle savedStateHandle,
      LocalDispatchers dispatchers, RouteNavigator routeNavigator,
      DiscussionBoardMessageRepository discussionBoardMessageRepository, Gson gson) {
    // Nothing is checked or cached; each call returns a new view model built from exactly these
    // arguments.
    return new AddImagesViewModel(savedStateHandle, dispatchers, routeNavigator, discussionBoardMessageRepository, gson);
  }
}
