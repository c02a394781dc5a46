/*
 * Registers EnrollIntoClassViewModel with Hilt's view model lookup through two map entries keyed
 * by the view model class: BindsModule maps the class to its instance binding, and KeyModule
 * records a true flag showing the class is present.
 */
package com.aldavio.velrilix.ui.routes.userclass.classenrollment.enrollclasses;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class EnrollIntoClassViewModel_HiltModules {
  private EnrollIntoClassViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(EnrollIntoClassViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(EnrollIntoClassViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(EnrollIntoClassViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is always true; only the key's presence in the key set matters.
      return true;
    }
  }
}
