/*
 * Registers SchoolPageViewModel with Hilt under its class key in two maps: BindsModule binds the
 * injected instance as a ViewModel, and KeyModule adds the key to the key set with a marker value.
 * Both must use the same key.
 */
package com.aldavio.velrilix.ui.routes.school;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SchoolPageViewModel_HiltModules {
    private SchoolPageViewModel_HiltModules() {
    }

    @dagger.Module
    public static abstract class BindsModule {
        private BindsModule() {
        }

        @Binds
        @IntoMap
        @LazyClassKey(SchoolPageViewModel.class)
        @HiltViewModelMap
        public abstract ViewModel binds(SchoolPageViewModel vm);
    }

    @dagger.Module
    public static final class KeyModule {
        private KeyModule() {
        }

        @Provides
        @IntoMap
        @LazyClassKey(SchoolPageViewModel.class)
        @HiltViewModelMap.KeySet
        public static boolean provide() {
            // Only the entry's presence counts, so the value is a fixed marker.
            return true;
        }
    }
}
