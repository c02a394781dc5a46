/*
 * Builds AddSkillTaskViewModel instances for Dagger by keeping one Provider per constructor
 * dependency and resolving them only when a view model is requested. Binding code calls create
 * once to obtain the factory and then get for each request. get funnels through newInstance, which
 * other callers can also use with values they already hold. Because providers rather than values
 * are stored, whether two view models share a dependency depends on how that Provider is scoped,
 * not on this class.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard.addskilltask;

import androidx.lifecycle.SavedStateHandle;

import com.velrilix.android.data.manager.SettingsManager;
import com.velrilix.android.data.navigation.RouteNavigator;
import com.velrilix.android.data.repository.DiscussionBoardMessageRepository;
import com.velrilix.android.data.usecase.AuthUseCase;
import com.velrilix.android.data.utils.LocalDispatchers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddSkillTaskViewModel_Factory implements Factory<AddSkillTaskViewModel> {
  /**
   * Stored as a Provider so nothing is looked up when the factory is built; the value is fetched
   * anew inside each get call.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<LocalDispatchers> dispatchersProvider;

  private final Provider<RouteNavigator> routeNavigatorProvider;

  private final Provider<SettingsManager> settingsManagerProvider;

  private final Provider<AuthUseCase> authUseCaseProvider;

  /**
   * Fed into the view model's last constructor parameter; its field name differs from the
   * parameter names used elsewhere, but position is what matters.
   */
  private final Provider<DiscussionBoardMessageRepository> discussionBoardRepositoryProvider;

  public AddSkillTaskViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LocalDispatchers> dispatchersProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<SettingsManager> settingsManagerProvider, Provider<AuthUseCase> authUseCaseProvider,
      Provider<DiscussionBoardMessageRepository> discussionBoardRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.routeNavigatorProvider = routeNavigatorProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.authUseCaseProvider = authUseCaseProvider;
    this.discussionBoardRepositoryProvider = discussionBoardRepositoryProvider;
  }

  @Override
  public AddSkillTaskViewModel get() {
    return newInstance(savedStateHandleProvider.get(), dispatchersProvider.get(), routeNavigatorProvider.get(), settingsManagerProvider.get(), authUseCaseProvider.get(), discussionBoardRepositoryProvider.get());
  }

  /**
   * Does no checks on its arguments, so a null provider goes unnoticed until get tries to call it.
   */
  public static AddSkillTaskViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LocalDispatchers> dispatchersProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<SettingsManager> settingsManagerProvider, Provider<AuthUseCase> authUseCaseProvider,
      Provider<DiscussionBoardMessageRepository> discussionBoardRepositoryProvider) {
    return new AddSkillTaskViewModel_Factory(savedStateHandleProvider, dispatchersProvider, routeNavigatorProvider, settingsManagerProvider, authUseCaseProvider, discussionBoardRepositoryProvider);
  }

  /**
   * Lets a caller holding resolved dependencies build the view model the same way get does,
   * without wrapping them in providers first.
   */
  public static AddSkillTaskViewModel newInstance(SavedStateHandle savedStateHandle,
      LocalDispatchers dispatchers, RouteNavigator routeNavigator, SettingsManager settingsManager,
      AuthUseCase authUseCase, DiscussionBoardMessageRepository discussionBoardRepository) {
    return new AddSkillTaskViewModel(savedStateHandle, dispatchers, routeNavigator, settingsManager, authUseCase, discussionBoardRepository);
  }
}
