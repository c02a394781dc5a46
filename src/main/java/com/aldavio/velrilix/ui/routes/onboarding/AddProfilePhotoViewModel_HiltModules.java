/*
 * Registers AddProfilePhotoViewModel with Hilt's view model maps. BindsModule maps the view
 * model's class key to the instance as a ViewModel. KeyModule maps the same class key to true in
 * the key set. Private constructors keep the outer class and both modules from being instantiated.
 */
package com.aldavio.velrilix.ui.routes.onboarding;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AddProfilePhotoViewModel_HiltModules {
  private AddProfilePhotoViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Supplies the concrete view model as the ViewModel value for its class key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(AddProfilePhotoViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(AddProfilePhotoViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AddProfilePhotoViewModel.class)
    @SuppressWarnings("KotlinInternal")
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The constant true is only a placeholder value. The class key is the meaningful part of the
      // entry.
      return true;
    }
  }
}
