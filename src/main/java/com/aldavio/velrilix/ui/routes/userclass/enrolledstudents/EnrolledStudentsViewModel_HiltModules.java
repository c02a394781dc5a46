/*
 * Registers EnrolledStudentsViewModel with Hilt's view model lookup through two map entries keyed
 * by its class: BindsModule maps the class to its instance binding, and KeyModule adds a true flag
 * marking the class as present.
 */
package com.aldavio.velrilix.ui.routes.userclass.enrolledstudents;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class EnrolledStudentsViewModel_HiltModules {
  private EnrolledStudentsViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(EnrolledStudentsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(EnrolledStudentsViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(EnrolledStudentsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Always true; only the key's presence in the key set matters.
      return true;
    }
  }
}
