/*
 * Registers TopicDiscussionBoardViewModel with Hilt's view model map in two parts. BindsModule
 * maps the class key to the injected instance, typed as ViewModel. KeyModule puts the same key
 * with the value true into the key set. The two entries only line up when both use the identical
 * LazyClassKey.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TopicDiscussionBoardViewModel_HiltModules {
  private TopicDiscussionBoardViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(TopicDiscussionBoardViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(TopicDiscussionBoardViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(TopicDiscussionBoardViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
