/*
 * Builds SchoolPageViewModel instances from six Provider objects, with no SavedStateHandle among
 * them. get() pulls one value from each provider and hands them to newInstance, which calls the
 * view model's constructor. create() is a static alternative to the constructor that caches
 * nothing. All entry points forward arguments by position in one shared order.
 */
package com.aldavio.velrilix.ui.routes.school;

import com.google.gson.Gson;
import com.velrilix.android.data.navigation.RouteNavigator;
import com.velrilix.android.data.repository.SchoolRepository;
import com.velrilix.android.data.repository.UserRepository;
import com.velrilix.android.data.usecase.AuthUseCase;
import com.velrilix.android.data.utils.LocalDispatchers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SchoolPageViewModel_Factory implements Factory<SchoolPageViewModel> {
    private final Provider<Gson> gsonProvider;

    private final Provider<LocalDispatchers> dispatchersProvider;

    private final Provider<RouteNavigator> routeNavigatorProvider;

    private final Provider<SchoolRepository> schoolRepositoryProvider;

    private final Provider<AuthUseCase> authUseCaseProvider;

    private final Provider<UserRepository> userRepositoryProvider;

    public SchoolPageViewModel_Factory(Provider<Gson> gsonProvider,
            Provider<LocalDispatchers> dispatchersProvider,
            Provider<RouteNavigator> routeNavigatorProvider,
            Provider<SchoolRepository> schoolRepositoryProvider,
            Provider<AuthUseCase> authUseCaseProvider,
            Provider<UserRepository> userRepositoryProvider) {
        this.gsonProvider = gsonProvider;
        this.dispatchersProvider = dispatchersProvider;
        this.routeNavigatorProvider = routeNavigatorProvider;
        this.schoolRepositoryProvider = schoolRepositoryProvider;
        this.authUseCaseProvider = authUseCaseProvider;
        this.userRepositoryProvider = userRepositoryProvider;
    }

    @Override
    public SchoolPageViewModel get() {
        // Providers are queried left to right, Gson first and UserRepository last; a throwing
        // provider stops the call before any view model exists.
        return newInstance(gsonProvider.get(), dispatchersProvider.get(), routeNavigatorProvider.get(), schoolRepositoryProvider.get(), authUseCaseProvider.get(), userRepositoryProvider.get());
    }

    public static SchoolPageViewModel_Factory create(Provider<Gson> gsonProvider,
            Provider<LocalDispatchers> dispatchersProvider,
            Provider<RouteNavigator> routeNavigatorProvider,
            Provider<SchoolRepository> schoolRepositoryProvider,
            Provider<AuthUseCase> authUseCaseProvider,
            Provider<UserRepository> userRepositoryProvider) {
        return new SchoolPageViewModel_Factory(gsonProvider, dispatchersProvider, routeNavigatorProvider, schoolRepositoryProvider, authUseCaseProvider, userRepositoryProvider);
    }

    /**
     * Builds the view model from already resolved values; any change to the constructor's
     * parameters must be mirrored here, in get(), in create() and in the constructor.
     */
    public static SchoolPageViewModel newInstance(Gson gson, LocalDispatchers dispatchers,
            RouteNavigator routeNavigator, SchoolRepository schoolRepository,
            AuthUseCase authUseCase, UserRepository userRepository) {
        return new SchoolPageViewModel(gson, dispatchers, routeNavigator, schoolRepository, authUseCase, userRepository);
    }
}
