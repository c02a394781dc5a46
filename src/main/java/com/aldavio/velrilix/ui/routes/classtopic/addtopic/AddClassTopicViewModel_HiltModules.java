/*
 * Registers AddClassTopicViewModel with Hilt's ViewModel maps through two Dagger modules.
 * KeyModule enters its class into the key set of Hilt-injectable ViewModels, and BindsModule
 * supplies the ViewModel under that key.
 */
package com.aldavio.velrilix.ui.routes.classtopic.addtopic;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AddClassTopicViewModel_HiltModules {
  private AddClassTopicViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AddClassTopicViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only membership of the key in the set matters; the value true is never interpreted.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AddClassTopicViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(AddClassTopicViewModel vm);
  }
}
