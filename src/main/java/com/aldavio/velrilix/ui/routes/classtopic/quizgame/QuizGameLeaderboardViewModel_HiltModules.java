/*
 * Registers QuizGameLeaderboardViewModel with Hilt's view model map. BindsModule maps the class
 * key to the concrete instance as a ViewModel. KeyModule places the same lazy class key in the key
 * set with a constant true, so the view model can be recognised as injectable without creating it.
 */
package com.aldavio.velrilix.ui.routes.classtopic.quizgame;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class QuizGameLeaderboardViewModel_HiltModules {
  private QuizGameLeaderboardViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(QuizGameLeaderboardViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(QuizGameLeaderboardViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The returned true is only a presence marker; removing this entry would leave the key out of
     * the key set.
     */
    @Provides
    @IntoMap
    @LazyClassKey(QuizGameLeaderboardViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
