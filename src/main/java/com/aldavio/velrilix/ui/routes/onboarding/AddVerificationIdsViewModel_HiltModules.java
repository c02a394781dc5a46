/*
 * Makes AddVerificationIdsViewModel known to Hilt's view model maps. BindsModule places the view
 * model, typed as ViewModel, into a map under its class key. KeyModule places true under the same
 * key in the key set. The outer holder and both modules have private constructors.
 */
package com.aldavio.velrilix.ui.routes.onboarding;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AddVerificationIdsViewModel_HiltModules {
  private AddVerificationIdsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Maps the class key to the concrete view model, exposed only as ViewModel.
     */
    @Binds
    @IntoMap
    @LazyClassKey(AddVerificationIdsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(AddVerificationIdsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AddVerificationIdsViewModel.class)
    @SuppressWarnings("KotlinInternal")
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Returns a constant true. The map key registers the class, and this value adds nothing
      // beyond that.
      return true;
    }
  }
}
