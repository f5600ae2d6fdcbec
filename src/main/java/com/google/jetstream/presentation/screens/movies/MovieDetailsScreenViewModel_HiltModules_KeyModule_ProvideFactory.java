/*
 * Exposes KeyModule's entry as a Dagger Factory of Boolean: get boxes the value of provide, which
 * forwards to KeyModule.provide and so always yields true.
 */
package com.google.jetstream.presentation.screens.movies;

import dagger.internal.Factory;

public final class MovieDetailsScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MovieDetailsScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MovieDetailsScreenViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: the single shared instance is created only when create first reads it, and the
   * JVM initializes it exactly once.
   */
  private static final class InstanceHolder {
    static final MovieDetailsScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MovieDetailsScreenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
