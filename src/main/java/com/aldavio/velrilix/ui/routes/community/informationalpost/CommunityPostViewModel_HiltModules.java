package com.aldavio.velrilix.ui.routes.community.informationalpost;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * A class containing {@link dagger.Module @Module} definitions related to the {@link CommunityPostViewModel} class.
 */
public final class CommunityPostViewModel_HiltModules {
  /**
   * Holder for the two nested modules only; never instantiated.
   */
  private CommunityPostViewModel_HiltModules() {
  }

  /**
   * Bindings for the {@link CommunityPostViewModel ViewModel}.
   */
  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the view model into the map keyed by its class; the lazy key defers loading that class
     * until the map is read.
     */
    @Binds
    @IntoMap
    @LazyClassKey(CommunityPostViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(CommunityPostViewModel vm);
  }

  /**
   * Registers {@link CommunityPostViewModel} as a key in the ViewModel key map.
   */
  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Marker entry: the value is always true and only the key's presence matters.
     */
    @Provides
    @IntoMap
    @LazyClassKey(CommunityPostViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
