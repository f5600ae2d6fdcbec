/*
 * Dagger Factory of Boolean for KeyModule's entry; get boxes provide, which delegates to
 * KeyModule.provide and therefore always returns true.
 */
package com.google.jetstream.presentation.screens.movies;

import dagger.internal.Factory;

public final class MoviesScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MoviesScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MoviesScreenViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: the JVM builds the one shared factory the first time create reads INSTANCE.
   */
  private static final class InstanceHolder {
    static final MoviesScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MoviesScreenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
