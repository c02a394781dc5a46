/*
 * Builds AddYoutubeNoteViewModel instances for Dagger from five stored providers, one per
 * constructor argument, including a Gson instance. create produces the factory once; each get call
 * then resolves every provider and hands the values to newInstance, which calls the constructor.
 * Stored providers keep lookups deferred until a view model is actually requested, and their
 * scoping decides whether dependencies are shared between instances.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard.addyoutubenote;

import androidx.lifecycle.SavedStateHandle;

import com.google.gson.Gson;
import com.velrilix.android.data.navigation.RouteNavigator;
import com.velrilix.android.data.repository.DiscussionBoardMessageRepository;
import com.velrilix.android.data.utils.LocalDispatchers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddYoutubeNoteViewModel_Factory implements Factory<AddYoutubeNoteViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<LocalDispatchers> dispatchersProvider;

  private final Provider<RouteNavigator> routeNavigatorProvider;

  private final Provider<DiscussionBoardMessageRepository> discussionBoardMessageRepositoryProvider;

  /**
   * Supplies the Gson passed as the constructor's final argument; fetched again on each get like
   * the other providers.
   */
  private final Provider<Gson> gsonProvider;

  public AddYoutubeNoteViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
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
  public AddYoutubeNoteViewModel get() {
    // Resolves the providers in constructor order on each call, so every call returns a new view
    // model; a Provider that throws stops creation before the constructor runs.
    return newInstance(savedStateHandleProvider.get(), dispatchersProvider.get(), routeNavigatorProvider.get(), discussionBoardMessageRepositoryProvider.get(), gsonProvider.get());
  }

  public static AddYoutubeNoteViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LocalDispatchers> dispatchersProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<DiscussionBoardMessageRepository> discussionBoardMessageRepositoryProvider,
      Provider<Gson> gsonProvider) {
    // Only stores the providers; a null one is not detected here but fails later when get calls
    // it.
    return new AddYoutubeNoteViewModel_Factory(savedStateHandleProvider, dispatchersProvider, routeNavigatorProvider, discussionBoardMessageRepositoryProvider, gsonProvider);
  }

  public static AddYoutubeNoteViewModel newInstance(SavedStateHandle savedStateHandle,
      LocalDispatchers dispatchers, RouteNavigator routeNavigator,
      DiscussionBoardMessageRepository discussionBoardMessageRepository, Gson gson) {
    // Shared construction path for get and for callers who already have the resolved dependencies.
    return new AddYoutubeNoteViewModel(savedStateHandle, dispatchers, routeNavigator, discussionBoardMessageRepository, gson);
  }
}
