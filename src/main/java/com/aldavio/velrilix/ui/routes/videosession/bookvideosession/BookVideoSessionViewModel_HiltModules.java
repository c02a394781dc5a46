/*
 * Registers BookVideoSessionViewModel with Hilt's view model lookup through two map entries keyed
 * by the view model class. KeyModule adds a true entry to the key set that marks the class as
 * injectable, and BindsModule maps the same class to the concrete view model, exposed as
 * ViewModel.
 */
package com.aldavio.velrilix.ui.routes.videosession.bookvideosession;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BookVideoSessionViewModel_HiltModules {
  /**
   * The private constructor stops this outer holder from being created; only its nested modules
   * are meant to be used.
   */
  private BookVideoSessionViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @IntoMap
    @LazyClassKey(BookVideoSessionViewModel.class)
    @Provides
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
    @LazyClassKey(BookVideoSessionViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(BookVideoSessionViewModel vm);
  }
}
