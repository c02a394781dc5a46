/*
 * Registers ProfileViewModel in two Hilt maps keyed by its class: BindsModule maps the key to the
 * injected view model as a ViewModel, and KeyModule maps the same key to a flag in the key set.
 */
package com.aldavio.velrilix.ui.routes.profile;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ProfileViewModel_HiltModules {
    private ProfileViewModel_HiltModules() {
    }

    @dagger.Module
    public static abstract class BindsModule {
        private BindsModule() {
        }

        @Binds
        @IntoMap
        @LazyClassKey(ProfileViewModel.class)
        @HiltViewModelMap
        public abstract ViewModel binds(ProfileViewModel vm);
    }

    @dagger.Module
    public static final class KeyModule {
        private KeyModule() {
        }

        @Provides
        @IntoMap
        @LazyClassKey(ProfileViewModel.class)
        @HiltViewModelMap.KeySet
        public static boolean provide() {
            // Only the presence of the entry matters, so the value is a fixed marker.
            return true;
        }
    }
}
