/*
 * Registers VideoPlayerScreenViewModel in Dagger map multibindings under a lazy class key, which
 * keys entries by the class name rather than the Class object. BindsModule adds the view model,
 * typed as ViewModel, to a class-keyed map. KeyModule puts a true entry under the same key into a
 * boolean map.
 */
package com.google.jetstream.presentation.screens.videoPlayer;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@SuppressWarnings("unchecked")
public final class VideoPlayerScreenViewModel_HiltModules {
  private VideoPlayerScreenViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(VideoPlayerScreenViewModel.class)
    public abstract ViewModel binds(VideoPlayerScreenViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(VideoPlayerScreenViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
