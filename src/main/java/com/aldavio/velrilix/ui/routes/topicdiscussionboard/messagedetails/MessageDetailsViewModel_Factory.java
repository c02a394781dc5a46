/*
 * Builds MessageDetailsViewModel instances for Dagger by holding one Provider per constructor
 * dependency and resolving them all on each request. create wraps the nine providers in a new
 * factory, get asks each provider for a value and passes the results to newInstance, and
 * newInstance calls the view model constructor directly. The factory keeps no view model of its
 * own, so each get call yields a distinct view model, while whether a dependency is shared between
 * calls depends on how its provider is bound.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard.messagedetails;

import androidx.lifecycle.SavedStateHandle;

import com.fresh.materiallinkpreview.parsing.IOpenGraphMetaDataProvider;
import com.google.gson.Gson;
import com.velrilix.android.data.navigation.RouteNavigator;
import com.velrilix.android.data.repository.DiscussionBoardMessageRepository;
import com.velrilix.android.data.repository.MessageCommentRepository;
import com.velrilix.android.data.repository.ReportRepository;
import com.velrilix.android.data.usecase.AuthUseCase;
import com.velrilix.android.data.utils.LocalDispatchers;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory, so code holding this as a Provider of the view model calls get to
 * obtain each instance.
 */
public final class MessageDetailsViewModel_Factory implements Factory<MessageDetailsViewModel> {
  /**
   * Supplies the SavedStateHandle for the screen; it is fetched only inside get, not when the
   * factory is built.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<LocalDispatchers> dispatchersProvider;

  private final Provider<RouteNavigator> routeNavigatorProvider;

  private final Provider<AuthUseCase> authUseCaseProvider;

  private final Provider<DiscussionBoardMessageRepository> discussionBoardMessageRepositoryProvider;

  private final Provider<MessageCommentRepository> messageCommentRepositoryProvider;

  private final Provider<ReportRepository> reportRepositoryProvider;

  private final Provider<IOpenGraphMetaDataProvider> openGraphMetaDataProvider;

  private final Provider<Gson> gsonProvider;

  public MessageDetailsViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LocalDispatchers> dispatchersProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<AuthUseCase> authUseCaseProvider,
      Provider<DiscussionBoardMessageRepository> discussionBoardMessageRepositoryProvider,
      Provider<MessageCommentRepository> messageCommentRepositoryProvider,
      Provider<ReportRepository> reportRepositoryProvider,
      Provider<IOpenGraphMetaDataProvider> openGraphMetaDataProvider,
      Provider<Gson> gsonProvider) {
    // The constructor only stores the providers and calls none of them, so building the factory
    // resolves no dependency.
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.routeNavigatorProvider = routeNavigatorProvider;
    this.authUseCaseProvider = authUseCaseProvider;
    this.discussionBoardMessageRepositoryProvider = discussionBoardMessageRepositoryProvider;
    this.messageCommentRepositoryProvider = messageCommentRepositoryProvider;
    this.reportRepositoryProvider = reportRepositoryProvider;
    this.openGraphMetaDataProvider = openGraphMetaDataProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public MessageDetailsViewModel get() {
    // Each of the nine providers is queried exactly once per call, in constructor-argument order;
    // if any provider throws, the exception propagates and no view model is created.
    return newInstance(savedStateHandleProvider.get(), dispatchersProvider.get(), routeNavigatorProvider.get(), authUseCaseProvider.get(), discussionBoardMessageRepositoryProvider.get(), messageCommentRepositoryProvider.get(), reportRepositoryProvider.get(), openGraphMetaDataProvider.get(), gsonProvider.get());
  }

  /**
   * Static counterpart of the constructor, returning a fresh factory around the given providers on
   * every call.
   */
  public static MessageDetailsViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LocalDispatchers> dispatchersProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<AuthUseCase> authUseCaseProvider,
      Provider<DiscussionBoardMessageRepository> discussionBoardMessageRepositoryProvider,
      Provider<MessageCommentRepository> messageCommentRepositoryProvider,
      Provider<ReportRepository> reportRepositoryProvider,
      Provider<IOpenGraphMetaDataProvider> openGraphMetaDataProvider,
      Provider<Gson> gsonProvider) {
    return new MessageDetailsViewModel_Factory(savedStateHandleProvider, dispatchersProvider, routeNavigatorProvider, authUseCaseProvider, discussionBoardMessageRepositoryProvider, messageCommentRepositoryProvider, reportRepositoryProvider, openGraphMetaDataProvider, gsonProvider);
  }

  /**
   * Builds the view model from already resolved values and touches no provider; its parameter
   * order is the one get follows when it passes the provider results through.
   */
  public static MessageDetailsViewModel newInstance(SavedStateHandle savedStateHandle,
      LocalDispatchers dispatchers, RouteNavigator routeNavigator, AuthUseCase authUseCase,
      DiscussionBoardMessageRepository discussionBoardMessageRepository,
      MessageCommentRepository messageCommentRepository, ReportRepository reportRepository,
      IOpenGraphMetaDataProvider openGraphMetaDataProvider, Gson gson) {
    return new MessageDetailsViewModel(savedStateHandle, dispatchers, routeNavigator, authUseCase, discussionBoardMessageRepository, messageCommentRepository, reportRepository, openGraphMetaDataProvider, gson);
  }
}
