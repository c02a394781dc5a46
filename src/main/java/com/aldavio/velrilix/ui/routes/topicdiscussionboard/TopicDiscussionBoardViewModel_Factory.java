/*
 * Builds TopicDiscussionBoardViewModel instances for Dagger. The constructor stores seven
 * providers. Each get() call draws one value from each provider and passes them to newInstance,
 * which forwards them to the view model constructor in the same order. create is a static entry
 * point that builds the factory from those providers, and newInstance lets a caller pass resolved
 * values directly. The providers are the only state, so a single factory can serve many get()
 * calls, each producing a new view model.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard;

import androidx.lifecycle.SavedStateHandle;

import com.fresh.materiallinkpreview.parsing.IOpenGraphMetaDataProvider;
import com.google.gson.Gson;
import com.velrilix.android.data.navigation.RouteNavigator;
import com.velrilix.android.data.repository.TopicRepository;
import com.velrilix.android.data.usecase.AuthUseCase;
import com.velrilix.android.data.utils.LocalDispatchers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TopicDiscussionBoardViewModel_Factory implements Factory<TopicDiscussionBoardViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<LocalDispatchers> dispatchersProvider;

  private final Provider<RouteNavigator> routeNavigatorProvider;

  private final Provider<TopicRepository> topicRepositoryProvider;

  private final Provider<AuthUseCase> authUseCaseProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * This field has no Provider suffix in its name, unlike its neighbours, but it still holds a
   * Provider of IOpenGraphMetaDataProvider. get() unwraps it once per call before passing the
   * result on.
   */
  private final Provider<IOpenGraphMetaDataProvider> openGraphMetaDataProvider;

  public TopicDiscussionBoardViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LocalDispatchers> dispatchersProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<TopicRepository> topicRepositoryProvider,
      Provider<AuthUseCase> authUseCaseProvider, Provider<Gson> gsonProvider,
      Provider<IOpenGraphMetaDataProvider> openGraphMetaDataProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.routeNavigatorProvider = routeNavigatorProvider;
    this.topicRepositoryProvider = topicRepositoryProvider;
    this.authUseCaseProvider = authUseCaseProvider;
    this.gsonProvider = gsonProvider;
    this.openGraphMetaDataProvider = openGraphMetaDataProvider;
  }

  @Override
  public TopicDiscussionBoardViewModel get() {
    // All seven providers are resolved on every call, left to right. Any sharing of Gson, the
    // repository or the metadata provider between view models comes from the providers' scoping,
    // not from this class.
    return newInstance(savedStateHandleProvider.get(), dispatchersProvider.get(), routeNavigatorProvider.get(), topicRepositoryProvider.get(), authUseCaseProvider.get(), gsonProvider.get(), openGraphMetaDataProvider.get());
  }

  public static TopicDiscussionBoardViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LocalDispatchers> dispatchersProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<TopicRepository> topicRepositoryProvider,
      Provider<AuthUseCase> authUseCaseProvider, Provider<Gson> gsonProvider,
      Provider<IOpenGraphMetaDataProvider> openGraphMetaDataProvider) {
    return new TopicDiscussionBoardViewModel_Factory(savedStateHandleProvider, dispatchersProvider, routeNavigatorProvider, topicRepositoryProvider, authUseCaseProvider, gsonProvider, openGraphMetaDataProvider);
  }

  public static TopicDiscussionBoardViewModel newInstance(SavedStateHandle savedStateHandle,
      LocalDispatchers dispatchers, RouteNavigator routeNavigator,
      TopicRepository topicRepository, AuthUseCase authUseCase, Gson gson,
      IOpenGraphMetaDataProvider openGraphMetaDataProvider) {
    // Nothing is checked or cached here; each call constructs a new view model from exactly the
    // arguments given, in the constructor's parameter order.
    return new TopicDiscussionBoardViewModel(savedStateHandle, dispatchers, routeNavigator, topicRepository, authUseCase, gson, openGraphMetaDataProvider);
  }
}
