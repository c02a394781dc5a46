/*
 * Registers EditUserGradeViewModel in Hilt's view-model map and key set under a lazy class key.
 */
package com.aldavio.velrilix.ui.routes.editprofile.editgrade;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class EditUserGradeViewModel_HiltModules {
  private EditUserGradeViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the concrete EditUserGradeViewModel as a ViewModel under its class key, so resolving
     * that key yields the instance its factory builds.
     */
    @Binds
    @IntoMap
    @LazyClassKey(EditUserGradeViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(EditUserGradeViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds the class to the key set; true only signals that the class is present.
     */
    @Provides
    @IntoMap
    @LazyClassKey(EditUserGradeViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
