/*
 * Supplies KeyModule's constant true through the Factory interface, sharing one instance across
 * all callers because the factory holds no state.
 */
package com.aldavio.velrilix.ui.routes.classtopic.quizgame;

import dagger.internal.Factory;

public final class QuizGameLeaderboardViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static QuizGameLeaderboardViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return QuizGameLeaderboardViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The lazy holder creates INSTANCE the first time create() reads it, and class initialization
   * makes sure exactly one instance exists.
   */
  private static final class InstanceHolder {
    private static final QuizGameLeaderboardViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new QuizGameLeaderboardViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
