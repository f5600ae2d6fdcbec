/*
 * Registers MovieDetailsScreenViewModel with Hilt through two Dagger modules whose map entries are
 * keyed lazily by the view-model class name. BindsModule maps that key to the view model exposed
 * as a ViewModel, and KeyModule maps the same key to the constant true.
 */
package com.google.jetstream.presentation.screens.movies;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MovieDetailsScreenViewModel_HiltModules {
  private MovieDetailsScreenViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MovieDetailsScreenViewModel.class)
    public abstract ViewModel binds(MovieDetailsScreenViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MovieDetailsScreenViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
