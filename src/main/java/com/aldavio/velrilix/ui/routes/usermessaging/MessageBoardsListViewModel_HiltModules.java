/*
 * Makes MessageBoardsListViewModel findable by Hilt through two Dagger modules. BindsModule maps
 * the class key to the bound instance typed as ViewModel, and KeyModule adds that same key to a
 * key set with a true value.
 */
package com.aldavio.velrilix.ui.routes.usermessaging;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MessageBoardsListViewModel_HiltModules {
  private MessageBoardsListViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MessageBoardsListViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(MessageBoardsListViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MessageBoardsListViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The key, not the value, is what counts; true only records the class in the key set.
      return true;
    }
  }
}
