/*
 * Wraps KeyModule's constant marker as a Factory<Boolean>, returning one shared instance because
 * nothing in it varies.
 */
package com.aldavio.velrilix.ui.routes.classtopic.quizgame;

import dagger.internal.Factory;

public final class PlayQuizGameViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PlayQuizGameViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PlayQuizGameViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The nested holder delays creating INSTANCE until create() is first called, and class
   * initialization makes sure it is built once.
   */
  private static final class InstanceHolder {
    private static final PlayQuizGameViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PlayQuizGameViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
