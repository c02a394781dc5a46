/*
 * Wraps KeyModule.provide for TopicDiscussionBoardViewModel as a Dagger Factory of Boolean. get()
 * boxes the true it returns. create always returns the single instance that is created when the
 * nested InstanceHolder class is first loaded.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard;

import dagger.internal.Factory;

public final class TopicDiscussionBoardViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TopicDiscussionBoardViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TopicDiscussionBoardViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final TopicDiscussionBoardViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TopicDiscussionBoardViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
