/*
 * Builds SchoolMessageDetailsViewModel objects for dependency injection. It holds one Provider for
 * each of the eight constructor dependencies and resolves them only when a view model is
 * requested. get asks every provider for a value and passes the results to newInstance, which
 * calls the view model constructor directly. newInstance can also be called with ready-made
 * objects, which skips the providers entirely. No state is kept apart from the providers
 * themselves.
 */
package com.aldavio.velrilix.ui.routes.school.messagedetails;

import androidx.lifecycle.SavedStateHandle;

import com.google.gson.Gson;
import com.velrilix.android.data.navigation.RouteNavigator;
import com.velrilix.android.data.repository.MessageCommentRepository;
import com.velrilix.android.data.repository.ReportRepository;
import com.velrilix.android.data.repository.SchoolRepository;
import com.velrilix.android.data.usecase.AuthUseCase;
import com.velrilix.android.data.utils.LocalDispatchers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SchoolMessageDetailsViewModel_Factory implements Factory<SchoolMessageDetailsViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<LocalDispatchers> dispatchersProvider;

  private final Provider<RouteNavigator> routeNavigatorProvider;

  private final Provider<SchoolRepository> schoolRepositoryProvider;

  private final Provider<AuthUseCase> authUseCaseProvider;

  private final Provider<MessageCommentRepository> messageCommentRepositoryProvider;

  private final Provider<ReportRepository> reportRepositoryProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * Only stores the providers and calls none of them, so no dependency is created until get runs.
   */
  public SchoolMessageDetailsViewModel_Factory(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LocalDispatchers> dispatchersProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<SchoolRepository> schoolRepositoryProvider,
      Provider<AuthUseCase> authUseCaseProvider,
      Provider<MessageCommentRepository> messageCommentRepositoryProvider,
      Provider<ReportRepository> reportRepositoryProvider, Provider<Gson> gsonProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.routeNavigatorProvider = routeNavigatorProvider;
    this.schoolRepositoryProvider = schoolRepositoryProvider;
    this.authUseCaseProvider = authUseCaseProvider;
    this.messageCommentRepositoryProvider = messageCommentRepositoryProvider;
    this.reportRepositoryProvider = reportRepositoryProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public SchoolMessageDetailsViewModel get() {
    // Every call resolves all eight providers again and returns a new view model. Java evaluates
    // the arguments left to right, so if one provider throws, the later ones are never asked and
    // nothing is built. Whether the same repository or Gson object comes back each time depends on
    // how those providers are scoped.
    return newInstance(savedStateHandleProvider.get(), dispatchersProvider.get(), routeNavigatorProvider.get(), schoolRepositoryProvider.get(), authUseCaseProvider.get(), messageCommentRepositoryProvider.get(), reportRepositoryProvider.get(), gsonProvider.get());
  }

  /**
   * Static equivalent of the constructor; the providers must be given in the same order as the
   * view model's constructor parameters.
   */
  public static SchoolMessageDetailsViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LocalDispatchers> dispatchersProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<SchoolRepository> schoolRepositoryProvider,
      Provider<AuthUseCase> authUseCaseProvider,
      Provider<MessageCommentRepository> messageCommentRepositoryProvider,
      Provider<ReportRepository> reportRepositoryProvider, Provider<Gson> gsonProvider) {
    return new SchoolMessageDetailsViewModel_Factory(savedStateHandleProvider, dispatchersProvider, routeNavigatorProvider, schoolRepositoryProvider, authUseCaseProvider, messageCommentRepositoryProvider, reportRepositoryProvider, gsonProvider);
  }

  public static SchoolMessageDetailsViewModel newInstance(SavedStateHandle savedStateHandle,
      LocalDispatchers dispatchers, RouteNavigator routeNavigator,
      SchoolRepository schoolRepository, AuthUseCase authUseCase,
      MessageCommentRepository messageCommentRepository, ReportRepository reportRepository,
      Gson gson) {
    // Arguments are passed by position, so adding or reordering a view model constructor parameter
    // means changing this call, get and create together.
    return new SchoolMessageDetailsViewModel(savedStateHandle, dispatchers, routeNavigator, schoolRepository, authUseCase, messageCommentRepository, reportRepository, gson);
  }
}
