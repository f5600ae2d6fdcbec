/*
 * Builds a VideoPlayerScreenViewModel for Dagger from two providers, one for SavedStateHandle and
 * one for MovieRepository. Both providers are stored at construction. Each get() pulls one value
 * from each and hands them to newInstance, so every call yields a new view model. The create
 * overloads accept either javax.inject providers or Dagger providers, and wrap the former.
 */
package com.google.jetstream.presentation.screens.videoPlayer;

import androidx.lifecycle.SavedStateHandle;

import com.google.jetstream.data.repositories.MovieRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VideoPlayerScreenViewModel_Factory implements Factory<VideoPlayerScreenViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<MovieRepository> repositoryProvider;

  public VideoPlayerScreenViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<MovieRepository> repositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public VideoPlayerScreenViewModel get() {
    // Arguments are fetched on every call in constructor-parameter order, the handle first and
    // then the repository, and nothing is cached in this factory.
    return newInstance(savedStateHandleProvider.get(), repositoryProvider.get());
  }

  public static VideoPlayerScreenViewModel_Factory create(
      javax.inject.Provider<SavedStateHandle> savedStateHandleProvider,
      javax.inject.Provider<MovieRepository> repositoryProvider) {
    // Each javax.inject provider is wrapped separately with Providers.asDaggerProvider before
    // construction.
    return new VideoPlayerScreenViewModel_Factory(Providers.asDaggerProvider(savedStateHandleProvider), Providers.asDaggerProvider(repositoryProvider));
  }

  public static VideoPlayerScreenViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<MovieRepository> repositoryProvider) {
    return new VideoPlayerScreenViewModel_Factory(savedStateHandleProvider, repositoryProvider);
  }

  public static VideoPlayerScreenViewModel newInstance(SavedStateHandle savedStateHandle,
      MovieRepository repository) {
    return new VideoPlayerScreenViewModel(savedStateHandle, repository);
  }
}
