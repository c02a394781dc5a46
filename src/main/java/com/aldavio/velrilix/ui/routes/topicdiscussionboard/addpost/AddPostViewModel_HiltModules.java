/*
 * Registers AddPostViewModel with Hilt's view model maps: KeyModule adds its class to the key set,
 * while BindsModule maps the same class key to the instance as a ViewModel.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard.addpost;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AddPostViewModel_HiltModules {
  private AddPostViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AddPostViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the presence of the entry matters; the class key carries the meaning.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AddPostViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(AddPostViewModel vm);
  }
}
