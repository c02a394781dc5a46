/*
 * Builds EditTopicViewModel instances by keeping one Provider for each of its seven constructor
 * dependencies and resolving them all whenever get() runs. The static create() only packages the
 * providers into a factory. newInstance() makes the plain constructor call, so get() and any
 * caller that already has concrete dependencies share one construction path. The only state is the
 * provider fields, set once in the constructor.
 */
package com.aldavio.velrilix.ui.routes.classtopic.edittopic;

import androidx.lifecycle.SavedStateHandle;

import com.google.gson.Gson;
import com.velrilix.android.data.navigation.RouteNavigator;
import com.velrilix.android.data.repository.ClassRepository;
import com.velrilix.android.data.repository.TopicRepository;
import com.velrilix.android.data.usecase.AuthUseCase;
import com.velrilix.android.data.utils.LocalDispatchers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditTopicViewModel_Factory implements Factory<EditTopicViewModel> {
  /**
   * Each provider is asked again on every get(), so whether a dependency is shared between view
   * models depends on that provider's binding scope, not on this factory.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<LocalDispatchers> dispatchersProvider;

  private final Provider<RouteNavigator> routeNavigatorProvider;

  private final Provider<TopicRepository> topicRepositoryProvider;

  private final Provider<AuthUseCase> authUseCaseProvider;

  private final Provider<ClassRepository> classRepositoryProvider;

  private final Provider<Gson> gsonProvider;

  public EditTopicViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LocalDispatchers> dispatchersProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<TopicRepository> topicRepositoryProvider,
      Provider<AuthUseCase> authUseCaseProvider, Provider<ClassRepository> classRepositoryProvider,
      Provider<Gson> gsonProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.routeNavigatorProvider = routeNavigatorProvider;
    this.topicRepositoryProvider = topicRepositoryProvider;
    this.authUseCaseProvider = authUseCaseProvider;
    this.classRepositoryProvider = classRepositoryProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public EditTopicViewModel get() {
    return newInstance(savedStateHandleProvider.get(), dispatchersProvider.get(), routeNavigatorProvider.get(), topicRepositoryProvider.get(), authUseCaseProvider.get(), classRepositoryProvider.get(), gsonProvider.get());
  }

  /**
   * Only stores the providers and resolves nothing, so no repository or other dependency is
   * obtained until get() is called.
   */
  public static EditTopicViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LocalDispatchers> dispatchersProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<TopicRepository> topicRepositoryProvider,
      Provider<AuthUseCase> authUseCaseProvider, Provider<ClassRepository> classRepositoryProvider,
      Provider<Gson> gsonProvider) {
    return new EditTopicViewModel_Factory(savedStateHandleProvider, dispatchersProvider, routeNavigatorProvider, topicRepositoryProvider, authUseCaseProvider, classRepositoryProvider, gsonProvider);
  }

  /**
   * The argument order must match the EditTopicViewModel constructor, which takes the saved state
   * handle first and Gson last.
   */
  public static EditTopicViewModel newInstance(SavedStateHandle savedStateHandle,
      LocalDispatchers dispatchers, RouteNavigator routeNavigator, TopicRepository topicRepository,
      AuthUseCase authUseCase, ClassRepository classRepository, Gson gson) {
    return new EditTopicViewModel(savedStateHandle, dispatchers, routeNavigator, topicRepository, authUseCase, classRepository, gson);
  }
}
