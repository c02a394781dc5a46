/*
 * Registers AddImagesViewModel with Hilt's view model map in two halves. BindsModule maps the
 * class key to the injected instance, typed as ViewModel. KeyModule adds the same key with the
 * value true to the key set. Both entries must use the identical LazyClassKey.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard.addimages;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AddImagesViewModel_HiltModules {
  private AddImagesViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AddImagesViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(AddImagesViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AddImagesViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
