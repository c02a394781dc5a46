/*
 * Registers ClassTopicViewModel with Hilt's ViewModel maps through two Dagger modules. KeyModule
 * adds the class to the key set that marks it as Hilt-injectable, and BindsModule maps that same
 * key to the ViewModel itself.
 */
package com.aldavio.velrilix.ui.routes.classtopic;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ClassTopicViewModel_HiltModules {
  private ClassTopicViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ClassTopicViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the key's presence in the set matters; the true value carries no information.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ClassTopicViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ClassTopicViewModel vm);
  }
}
