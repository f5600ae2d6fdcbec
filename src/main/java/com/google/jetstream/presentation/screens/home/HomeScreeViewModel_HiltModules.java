/*
 * Registers HomeScreeViewModel with Hilt through two Dagger modules that key their map entries
 * lazily by the class name. BindsModule maps the key to the view model, typed as ViewModel, and
 * KeyModule maps the same key to true.
 */
package com.google.jetstream.presentation.screens.home;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class HomeScreeViewModel_HiltModules {
  private HomeScreeViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(HomeScreeViewModel.class)
    public abstract ViewModel binds(HomeScreeViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(HomeScreeViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
