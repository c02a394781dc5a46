/*
 * Adds AddYoutubeNoteViewModel to Hilt's view-model map in two parts keyed by the class.
 * BindsModule maps the class to its instance binding as a ViewModel, and KeyModule records the
 * class in the key set listing which view models can be requested.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard.addyoutubenote;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AddYoutubeNoteViewModel_HiltModules {
  private AddYoutubeNoteViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(
        AddYoutubeNoteViewModel.class
    )
    @HiltViewModelMap
    public abstract ViewModel binds(AddYoutubeNoteViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(
        AddYoutubeNoteViewModel.class
    )
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Presence in the key set is what counts; the boolean itself carries no choice.
      return true;
    }
  }
}
