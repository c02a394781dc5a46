/*
 * Builds BookVideoSessionViewModel objects for Hilt from nine providers: a saved state handle,
 * dispatchers, a route navigator, an auth use case and five repositories. The constructor and
 * create only store the providers, so no dependency is resolved while the factory is being built.
 * Each get call pulls one value from every provider and hands them to newInstance, which runs the
 * view model constructor, so every get returns a new view model object.
 */
package com.aldavio.velrilix.ui.routes.videosession.bookvideosession;

import androidx.lifecycle.SavedStateHandle;

import com.velrilix.android.data.navigation.RouteNavigator;
import com.velrilix.android.data.repository.ClassRepository;
import com.velrilix.android.data.repository.PaymentRepository;
import com.velrilix.android.data.repository.UserMessagingRepository;
import com.velrilix.android.data.repository.UserRepository;
import com.velrilix.android.data.repository.VideoSessionRepository;
import com.velrilix.android.data.usecase.AuthUseCase;
import com.velrilix.android.data.utils.LocalDispatchers;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The only state is the nine final provider fields, set once in the constructor, so one factory
 * can serve any number of get calls.
 */
public final class BookVideoSessionViewModel_Factory implements Factory<BookVideoSessionViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<LocalDispatchers> dispatchersProvider;

  private final Provider<RouteNavigator> routeNavigatorProvider;

  private final Provider<AuthUseCase> authUseCaseProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<ClassRepository> classRepositoryProvider;

  private final Provider<UserMessagingRepository> userMessagingRepositoryProvider;

  private final Provider<VideoSessionRepository> videoSessionRepositoryProvider;

  private final Provider<PaymentRepository> paymentRepositoryProvider;

  /**
   * Stores each provider exactly as given, with no null check; a null provider fails with a
   * NullPointerException only later, when get calls it.
   */
  public BookVideoSessionViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LocalDispatchers> dispatchersProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<AuthUseCase> authUseCaseProvider, Provider<UserRepository> userRepositoryProvider,
      Provider<ClassRepository> classRepositoryProvider,
      Provider<UserMessagingRepository> userMessagingRepositoryProvider,
      Provider<VideoSessionRepository> videoSessionRepositoryProvider,
      Provider<PaymentRepository> paymentRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.routeNavigatorProvider = routeNavigatorProvider;
    this.authUseCaseProvider = authUseCaseProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.classRepositoryProvider = classRepositoryProvider;
    this.userMessagingRepositoryProvider = userMessagingRepositoryProvider;
    this.videoSessionRepositoryProvider = videoSessionRepositoryProvider;
    this.paymentRepositoryProvider = paymentRepositoryProvider;
  }

  @Override
  public BookVideoSessionViewModel get() {
    // Providers are queried here on every call rather than in the constructor, so values are
    // fetched when a view model is created. Arguments follow the parameter order of newInstance,
    // which is the same as the view model constructor's order.
    return newInstance(savedStateHandleProvider.get(), dispatchersProvider.get(), routeNavigatorProvider.get(), authUseCaseProvider.get(), userRepositoryProvider.get(), classRepositoryProvider.get(), userMessagingRepositoryProvider.get(), videoSessionRepositoryProvider.get(), paymentRepositoryProvider.get());
  }

  /**
   * Static equivalent of the constructor; it caches nothing, so each call returns a separate
   * factory that wraps the same provider references.
   */
  public static BookVideoSessionViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LocalDispatchers> dispatchersProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<AuthUseCase> authUseCaseProvider, Provider<UserRepository> userRepositoryProvider,
      Provider<ClassRepository> classRepositoryProvider,
      Provider<UserMessagingRepository> userMessagingRepositoryProvider,
      Provider<VideoSessionRepository> videoSessionRepositoryProvider,
      Provider<PaymentRepository> paymentRepositoryProvider) {
    return new BookVideoSessionViewModel_Factory(savedStateHandleProvider, dispatchersProvider, routeNavigatorProvider, authUseCaseProvider, userRepositoryProvider, classRepositoryProvider, userMessagingRepositoryProvider, videoSessionRepositoryProvider, paymentRepositoryProvider);
  }

  /**
   * Builds the view model straight from resolved values, with no providers involved; get routes
   * through here, so this is the single place the constructor is called.
   */
  public static BookVideoSessionViewModel newInstance(SavedStateHandle savedStateHandle,
      LocalDispatchers dispatchers, RouteNavigator routeNavigator, AuthUseCase authUseCase,
      UserRepository userRepository, ClassRepository classRepository,
      UserMessagingRepository userMessagingRepository,
      VideoSessionRepository videoSessionRepository, PaymentRepository paymentRepository) {
    return new BookVideoSessionViewModel(savedStateHandle, dispatchers, routeNavigator, authUseCase, userRepository, classRepository, userMessagingRepository, videoSessionRepository, paymentRepository);
  }
}
