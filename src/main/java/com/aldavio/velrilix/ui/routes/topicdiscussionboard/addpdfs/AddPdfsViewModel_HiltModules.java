/*
 * Registers AddPdfsViewModel with Hilt's view model maps: KeyModule puts its class into the key
 * set and BindsModule maps the same class key to the view model as a ViewModel.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard.addpdfs;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AddPdfsViewModel_HiltModules {
  private AddPdfsViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AddPdfsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The boolean only marks presence; the class key is what gets looked up.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AddPdfsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(AddPdfsViewModel vm);
  }
}
