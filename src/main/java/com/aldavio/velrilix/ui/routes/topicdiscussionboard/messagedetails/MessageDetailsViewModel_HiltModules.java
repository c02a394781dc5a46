/*
 * Registers MessageDetailsViewModel with Hilt's view model lookup through two Dagger modules keyed
 * by the same view model class. KeyModule adds that class to the key set with the value true, and
 * BindsModule maps the same key to the instance as a ViewModel, so the two entries line up.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard.messagedetails;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MessageDetailsViewModel_HiltModules {
  private MessageDetailsViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MessageDetailsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MessageDetailsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(MessageDetailsViewModel vm);
  }
}
