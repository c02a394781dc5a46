/*
 * Builds EditPostViewModel instances for Dagger from five providers held per dependency, among
 * them a Gson instance. Binding code calls create to make the factory, then get for each request;
 * get resolves each provider and passes the values through newInstance into the constructor.
 * Values are fetched per call rather than cached here, so sharing between instances depends
 * entirely on each Provider's scope.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard.editpost;

import androidx.lifecycle.SavedStateHandle;

import com.google.gson.Gson;
import com.velrilix.android.data.navigation.RouteNavigator;
import com.velrilix.android.data.repository.DiscussionBoardMessageRepository;
import com.velrilix.android.data.utils.LocalDispatchers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditPostViewModel_Factory implements Factory<EditPostViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<LocalDispatchers> dispatchersProvider;

  private final Provider<RouteNavigator> routeNavigatorProvider;

  /**
   * Becomes the constructor's fourth argument; like the others it is resolved only inside get.
   */
  private final Provider<DiscussionBoardMessageRepository> discussionBoardMessageRepositoryProvider;

  private final Provider<Gson> gsonProvider;

  public EditPostViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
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
  public EditPostViewModel get() {
    // Asks each provider for a value in constructor order on every call and returns a new view
    // model; if a provider throws, later ones are skipped and nothing is constructed.
    return newInstance(savedStateHandleProvider.get(), dispatchersProvider.get(), routeNavigatorProvider.get(), discussionBoardMessageRepositoryProvider.get(), gsonProvider.get());
  }

  public static EditPostViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LocalDispatchers> dispatchersProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<DiscussionBoardMessageRepository> discussionBoardMessageRepositoryProvider,
      Provider<Gson> gsonProvider) {
    // Performs no validation, so a null provider is reported only when get first calls it.
    return new EditPostViewModel_Factory(savedStateHandleProvider, dispatchersProvider, routeNavigatorProvider, discussionBoardMessageRepositoryProvider, gsonProvider);
  }

  public static EditPostViewModel newInstance(SavedStateHandle savedStateHandle,
      LocalDispatchers dispatchers, RouteNavigator routeNavigator,
      DiscussionBoardMessageRepository discussionBoardMessageRepository, Gson gson) {
    // Lets code holding resolved dependencies build the view model by the same route get uses.
    return new EditPostViewModel(savedStateHandle, dispatchers, routeNavigator, discussionBoardMessageRepository, gson);
  }
}
