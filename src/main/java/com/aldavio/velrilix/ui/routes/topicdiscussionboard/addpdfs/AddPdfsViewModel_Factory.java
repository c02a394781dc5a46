/*
 * Builds AddPdfsViewModel instances by holding one Provider per constructor argument and, on each
 * get(), pulling a value from every provider and passing them to newInstance, which calls the
 * constructor. The create() method wires a factory from those providers. newInstance lets a caller
 * that already holds the five values construct the view model directly.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard.addpdfs;

import androidx.lifecycle.SavedStateHandle;

import com.google.gson.Gson;
import com.velrilix.android.data.navigation.RouteNavigator;
import com.velrilix.android.data.repository.DiscussionBoardMessageRepository;
import com.velrilix.android.data.utils.LocalDispatchers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddPdfsViewModel_Factory implements Factory<AddPdfsViewModel> {
  /**
   * Each provider field is set once in the constructor and read on every get(), so one factory
   * keeps using the same five sources for its whole lifetime.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<LocalDispatchers> dispatchersProvider;

  private final Provider<RouteNavigator> routeNavigatorProvider;

  private final Provider<DiscussionBoardMessageRepository> discussionBoardMessageRepositoryProvider;

  private final Provider<Gson> gsonProvider;

  public AddPdfsViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LocalDispatchers> dispatchersProvider, Provider<RouteNavigator> routeNavigatorProvider,
      Provider<DiscussionBoardMessageRepository> discussionBoardMessageRepositoryProvider,
      Provider<Gson> gsonProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.routeNavigatorProvider = routeNavigatorProvider;
    this.discussionBoardMessageRepositoryProvider = discussionBoardMessageRepositoryProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public AddPdfsViewModel get() {
    // Providers are queried in constructor-argument order (saved state, dispatchers, navigator,
    // repository, Gson); whether each call yields a fresh or shared object depends on that
    // provider's binding, not on this class.
    return newInstance(savedStateHandleProvider.get(), dispatchersProvider.get(), routeNavigatorProvider.get(), discussionBoardMessageRepositoryProvider.get(), gsonProvider.get());
  }

  public static AddPdfsViewModel_Factory create(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LocalDispatchers> dispatchersProvider, Provider<RouteNavigator> routeNavigatorProvider,
      Provider<DiscussionBoardMessageRepository> discussionBoardMessageRepositoryProvider,
      Provider<Gson> gsonProvider) {
    // Returns a new factory on every call; unlike the key-module factory, nothing here is cached.
    return new AddPdfsViewModel_Factory(savedStateHandleProvider, dispatchersProvider, routeNavigatorProvider, discussionBoardMessageRepositoryProvider, gsonProvider);
  }

  public static AddPdfsViewModel newInstance(SavedStateHandle savedStateHandle,
      LocalDispatchers dispatchers, RouteNavigator routeNavigator,
      DiscussionBoardMessageRepository discussionBoardMessageRepository, Gson gson) {
    // Performs no lookups, so the caller must supply every argument in the same order as the
    // AddPdfsViewModel constructor.
    return new AddPdfsViewModel(savedStateHandle, dispatchers, routeNavigator, discussionBoardMessageRepository, gson);
  }
}
