/*
 * Registers VideoSessionViewModel with Hilt through two Dagger modules. BindsModule maps the class
 * key to the injected view model as a ViewModel, and KeyModule records that same key with the
 * value true in the key set.
 */
package com.aldavio.velrilix.ui.routes.videosession.videosessioncall;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class VideoSessionViewModel_HiltModules {
  /**
   * The private constructor allows no instances; the class only groups the nested modules.
   */
  private VideoSessionViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(VideoSessionViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(VideoSessionViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(VideoSessionViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is a fixed true; the class key is what the key set records.
      return true;
    }
  }
}
