/*
 * Builds ProfileViewModel instances from nine Provider objects stored at construction. Each get()
 * call asks every provider for one value and passes the results to newInstance, which calls the
 * ProfileViewModel constructor. The providers sit in final fields and are never replaced, so one
 * factory can serve any number of get() calls. All entry points pass values straight through by
 * position, so their parameter order must match the view model's constructor.
 */
package com.aldavio.velrilix.ui.routes.profile;

import androidx.lifecycle.SavedStateHandle;

import com.google.gson.Gson;
import com.velrilix.android.data.navigation.RouteNavigator;
import com.velrilix.android.data.repository.AuthRepository;
import com.velrilix.android.data.repository.ReportRepository;
import com.velrilix.android.data.repository.UserMessagingRepository;
import com.velrilix.android.data.repository.UserRepository;
import com.velrilix.android.data.usecase.AuthUseCase;
import com.velrilix.android.data.utils.LocalDispatchers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
    /**
     * Providers are kept instead of values so each get() resolves its dependencies at call time;
     * whether a provider hands back a new or a shared object depends on its own binding.
     */
    private final Provider<SavedStateHandle> savedStateHandleProvider;

    private final Provider<Gson> gsonProvider;

    private final Provider<LocalDispatchers> dispatchersProvider;

    private final Provider<RouteNavigator> routeNavigatorProvider;

    private final Provider<UserRepository> userRepositoryProvider;

    private final Provider<AuthRepository> authRepositoryProvider;

    private final Provider<AuthUseCase> authUseCaseProvider;

    private final Provider<UserMessagingRepository> userMessagingRepositoryProvider;

    private final Provider<ReportRepository> reportRepositoryProvider;

    /**
     * Only stores the providers and calls none of them; no argument is null-checked, so a null
     * provider fails only once get() runs.
     */
    public ProfileViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
            Provider<Gson> gsonProvider, Provider<LocalDispatchers> dispatchersProvider,
            Provider<RouteNavigator> routeNavigatorProvider,
            Provider<UserRepository> userRepositoryProvider,
            Provider<AuthRepository> authRepositoryProvider,
            Provider<AuthUseCase> authUseCaseProvider,
            Provider<UserMessagingRepository> userMessagingRepositoryProvider,
            Provider<ReportRepository> reportRepositoryProvider) {
        this.savedStateHandleProvider = savedStateHandleProvider;
        this.gsonProvider = gsonProvider;
        this.dispatchersProvider = dispatchersProvider;
        this.routeNavigatorProvider = routeNavigatorProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.authRepositoryProvider = authRepositoryProvider;
        this.authUseCaseProvider = authUseCaseProvider;
        this.userMessagingRepositoryProvider = userMessagingRepositoryProvider;
        this.reportRepositoryProvider = reportRepositoryProvider;
    }

    @Override
    public ProfileViewModel get() {
        // Java evaluates arguments left to right, so the providers are queried in field order,
        // SavedStateHandle first and ReportRepository last; if any provider throws, the later ones
        // are not called and no view model is built.
        return newInstance(savedStateHandleProvider.get(), gsonProvider.get(), dispatchersProvider.get(), routeNavigatorProvider.get(), userRepositoryProvider.get(), authRepositoryProvider.get(), authUseCaseProvider.get(), userMessagingRepositoryProvider.get(), reportRepositoryProvider.get());
    }

    /**
     * Static form of the constructor; it caches nothing, so two calls give two separate factories.
     */
    public static ProfileViewModel_Factory create(
            Provider<SavedStateHandle> savedStateHandleProvider, Provider<Gson> gsonProvider,
            Provider<LocalDispatchers> dispatchersProvider,
            Provider<RouteNavigator> routeNavigatorProvider,
            Provider<UserRepository> userRepositoryProvider,
            Provider<AuthRepository> authRepositoryProvider,
            Provider<AuthUseCase> authUseCaseProvider,
            Provider<UserMessagingRepository> userMessagingRepositoryProvider,
            Provider<ReportRepository> reportRepositoryProvider) {
        return new ProfileViewModel_Factory(savedStateHandleProvider, gsonProvider, dispatchersProvider, routeNavigatorProvider, userRepositoryProvider, authRepositoryProvider, authUseCaseProvider, userMessagingRepositoryProvider, reportRepositoryProvider);
    }

    /**
     * Builds the view model from already resolved values, and get() goes through here, so a change
     * to the constructor's parameters must also be made here, in get(), in create() and in the
     * constructor.
     */
    public static ProfileViewModel newInstance(SavedStateHandle savedStateHandle, Gson gson,
            LocalDispatchers dispatchers, RouteNavigator routeNavigator,
            UserRepository userRepository, AuthRepository authRepository, AuthUseCase authUseCase,
            UserMessagingRepository userMessagingRepository, ReportRepository reportRepository) {
        return new ProfileViewModel(savedStateHandle, gson, dispatchers, routeNavigator, userRepository, authRepository, authUseCase, userMessagingRepository, reportRepository);
    }
}
