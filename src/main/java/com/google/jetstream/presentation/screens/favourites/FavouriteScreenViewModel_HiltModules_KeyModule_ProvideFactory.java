/*
 * Exposes KeyModule's value as a Dagger Factory of Boolean: get boxes the result of provide, which
 * delegates straight to KeyModule.provide and so always yields true.
 */
package com.google.jetstream.presentation.screens.favourites;

import dagger.internal.Factory;

public final class FavouriteScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FavouriteScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FavouriteScreenViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: the single shared instance is built only when create first touches this class,
   * and the JVM initializes it once.
   */
  private static final class InstanceHolder {
    static final FavouriteScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FavouriteScreenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
