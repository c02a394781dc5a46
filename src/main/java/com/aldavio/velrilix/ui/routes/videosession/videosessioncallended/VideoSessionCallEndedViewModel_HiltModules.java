/*
 * Registers VideoSessionCallEndedViewModel with Hilt through two Dagger modules. BindsModule puts
 * the injected view model into the ViewModel map under its class key, and KeyModule adds that key
 * with the value true to the key set.
 */
package com.aldavio.velrilix.ui.routes.videosession.videosessioncallended;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class VideoSessionCallEndedViewModel_HiltModules {
  /**
   * The private constructor allows no instances; the class only groups the nested modules.
   */
  private VideoSessionCallEndedViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(VideoSessionCallEndedViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(VideoSessionCallEndedViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(VideoSessionCallEndedViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is a fixed true; the class key it is stored under is what the key set uses.
      return true;
    }
  }
}
