/*
 * Builds MovieDetailsScreenViewModel objects from two stored providers, one for the
 * SavedStateHandle and one for the MovieRepository. Either create overload yields the factory; get
 * then pulls one value from each provider and passes both to newInstance, which calls the
 * constructor in that same order.
 */
package com.google.jetstream.presentation.screens.movies;

import androidx.lifecycle.SavedStateHandle;

import com.google.jetstream.data.repositories.MovieRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class MovieDetailsScreenViewModel_Factory implements Factory<MovieDetailsScreenViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<MovieRepository> repositoryProvider;

  public MovieDetailsScreenViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<MovieRepository> repositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MovieDetailsScreenViewModel get() {
    // Both providers are asked on each call, so every get returns a new view model built from
    // whatever the providers hand out at that moment.
    return newInstance(savedStateHandleProvider.get(), repositoryProvider.get());
  }

  public static MovieDetailsScreenViewModel_Factory create(
      javax.inject.Provider<SavedStateHandle> savedStateHandleProvider,
      javax.inject.Provider<MovieRepository> repositoryProvider) {
    // Each javax.inject provider is wrapped separately into Dagger's Provider type; the handle
    // must stay first and the repository second to match the constructor.
    return new MovieDetailsScreenViewModel_Factory(Providers.asDaggerProvider(savedStateHandleProvider), Providers.asDaggerProvider(repositoryProvider));
  }

  public static MovieDetailsScreenViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<MovieRepository> repositoryProvider) {
    return new MovieDetailsScreenViewModel_Factory(savedStateHandleProvider, repositoryProvider);
  }

  public static MovieDetailsScreenViewModel newInstance(SavedStateHandle savedStateHandle,
      MovieRepository repository) {
    return new MovieDetailsScreenViewModel(savedStateHandle, repository);
  }
}
