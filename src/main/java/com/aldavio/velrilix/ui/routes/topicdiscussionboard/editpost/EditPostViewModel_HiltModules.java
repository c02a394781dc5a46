/*
 * Registers EditPostViewModel in Hilt's view-model map via two entries keyed by its class.
 * BindsModule maps the class to its instance binding as a ViewModel, while KeyModule puts the
 * class into the key set of requestable view models.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard.editpost;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class EditPostViewModel_HiltModules {
  private EditPostViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(
        EditPostViewModel.class
    )
    @HiltViewModelMap
    public abstract ViewModel binds(EditPostViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(
        EditPostViewModel.class
    )
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the key's presence matters; the value is never used to choose anything.
      return true;
    }
  }
}
