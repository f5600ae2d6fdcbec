package com.google.jetstream.presentation.screens.home;

import dagger.internal.Factory;

/**
 * Dagger Factory of Boolean for KeyModule's entry; get boxes provide, which forwards to
 * KeyModule.provide and therefore always returns true.
 */
public final class HomeScreeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static HomeScreeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return HomeScreeViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: the JVM creates the one shared factory the first time create reads INSTANCE.
   */
  private static final class InstanceHolder {
    static final HomeScreeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HomeScreeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
