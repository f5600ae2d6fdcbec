/*
 * Serves KeyModule's true value for VideoPlayerScreenViewModel as a Dagger Factory, and both get()
 * and provide route to KeyModule.provide.
 */
package com.google.jetstream.presentation.screens.videoPlayer;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VideoPlayerScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static VideoPlayerScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The JVM initializes InstanceHolder on first access, so one instance is built lazily and
    // shared by every caller.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return VideoPlayerScreenViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final VideoPlayerScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VideoPlayerScreenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
