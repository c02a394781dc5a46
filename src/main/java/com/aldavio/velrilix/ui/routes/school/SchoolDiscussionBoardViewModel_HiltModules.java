/*
 * Adds SchoolDiscussionBoardViewModel to Hilt's view model maps: BindsModule maps its class key to
 * the injected instance typed as ViewModel, and KeyModule maps the same class key to a marker in
 * the key set. The two entries must share that key to correspond.
 */
package com.aldavio.velrilix.ui.routes.school;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SchoolDiscussionBoardViewModel_HiltModules {
    private SchoolDiscussionBoardViewModel_HiltModules() {
    }

    @dagger.Module
    public static abstract class BindsModule {
        private BindsModule() {
        }

        @Binds
        @IntoMap
        @LazyClassKey(SchoolDiscussionBoardViewModel.class)
        @HiltViewModelMap
        public abstract ViewModel binds(SchoolDiscussionBoardViewModel vm);
    }

    @dagger.Module
    public static final class KeyModule {
        private KeyModule() {
        }

        @Provides
        @IntoMap
        @LazyClassKey(SchoolDiscussionBoardViewModel.class)
        @HiltViewModelMap.KeySet
        public static boolean provide() {
            // The value carries no meaning beyond marking the key as present.
            return true;
        }
    }
}
