/*
 * Registers MoviesScreenViewModel with Hilt through two Dagger modules that key their map entries
 * lazily by the view-model class name. BindsModule maps the key to the view model typed as
 * ViewModel, and KeyModule maps the same key to true.
 */
package com.google.jetstream.presentation.screens.movies;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MoviesScreenViewModel_HiltModules {
  private MoviesScreenViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MoviesScreenViewModel.class)
    public abstract ViewModel binds(MoviesScreenViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MoviesScreenViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
