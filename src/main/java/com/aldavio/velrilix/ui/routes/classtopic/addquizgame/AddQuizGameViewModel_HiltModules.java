/*
 * Registers AddQuizGameViewModel with Hilt's ViewModel support through two Dagger modules.
 * KeyModule puts its class into the key set of Hilt-injectable ViewModels, and BindsModule binds
 * the instance under the same key.
 */
package com.aldavio.velrilix.ui.routes.classtopic.addquizgame;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AddQuizGameViewModel_HiltModules {
  private AddQuizGameViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AddQuizGameViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The constant value is never read for meaning; being in the key set is what counts.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AddQuizGameViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(AddQuizGameViewModel vm);
  }
}
