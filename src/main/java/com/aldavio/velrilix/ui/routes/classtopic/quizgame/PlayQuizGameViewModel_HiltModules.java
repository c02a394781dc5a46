/*
 * Makes PlayQuizGameViewModel available through Hilt's view model map. BindsModule exposes the
 * concrete type under its class key as a ViewModel. KeyModule records that same key in the key set
 * with a constant true, so the class can be found before any instance exists.
 */
package com.aldavio.velrilix.ui.routes.classtopic.quizgame;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PlayQuizGameViewModel_HiltModules {
  private PlayQuizGameViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PlayQuizGameViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(PlayQuizGameViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Only the key's presence matters here; the returned boolean carries no further meaning.
     */
    @Provides
    @IntoMap
    @LazyClassKey(PlayQuizGameViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
