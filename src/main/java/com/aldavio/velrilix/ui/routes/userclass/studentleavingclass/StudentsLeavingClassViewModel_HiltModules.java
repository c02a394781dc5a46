/*
 * Registers StudentsLeavingClassViewModel with Hilt's view model lookup through two Dagger
 * modules. BindsModule puts the bound instance, typed as ViewModel, into a class-keyed map, and
 * KeyModule puts the same class key into a separate key set.
 */
package com.aldavio.velrilix.ui.routes.userclass.studentleavingclass;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class StudentsLeavingClassViewModel_HiltModules {
  private StudentsLeavingClassViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(StudentsLeavingClassViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(StudentsLeavingClassViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(StudentsLeavingClassViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the map key matters here; the value true just marks that the key is present.
      return true;
    }
  }
}
