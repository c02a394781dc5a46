/*
 * Registers EnrollStudentsViewModel with Hilt's view model lookup through two map entries keyed by
 * its class: BindsModule maps the class to the instance binding, and KeyModule adds a true flag
 * marking the class as present.
 */
package com.aldavio.velrilix.ui.routes.userclass.classenrollment.enrollstudents;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class EnrollStudentsViewModel_HiltModules {
  private EnrollStudentsViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(EnrollStudentsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(EnrollStudentsViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(EnrollStudentsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Always true; only the presence of the key in the key set is used.
      return true;
    }
  }
}
