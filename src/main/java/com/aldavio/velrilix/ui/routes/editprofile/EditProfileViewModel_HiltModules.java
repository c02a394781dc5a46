/*
 * Registers EditProfileViewModel in Hilt's view-model binding map and key set, both keyed lazily
 * by the view model's class.
 */
package com.aldavio.velrilix.ui.routes.editprofile;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class EditProfileViewModel_HiltModules {
  private EditProfileViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Maps the EditProfileViewModel class key to the concrete view model as a ViewModel, so
     * lookups by class reach its factory.
     */
    @Binds
    @IntoMap
    @LazyClassKey(EditProfileViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(EditProfileViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Marks the class as present in the key set; the constant true carries no further meaning.
     */
    @Provides
    @IntoMap
    @LazyClassKey(EditProfileViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
