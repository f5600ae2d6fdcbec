/*
 * Builds MoviesScreenViewModel objects for Dagger from one stored MovieRepository provider. A
 * caller gets the factory from either create overload, which differ only in the provider type they
 * take, then calls get, which pulls a repository and passes it to newInstance.
 */
package com.google.jetstream.presentation.screens.movies;

import com.google.jetstream.data.repositories.MovieRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class MoviesScreenViewModel_Factory implements Factory<MoviesScreenViewModel> {
  private final Provider<MovieRepository> movieRepositoryProvider;

  public MoviesScreenViewModel_Factory(Provider<MovieRepository> movieRepositoryProvider) {
    this.movieRepositoryProvider = movieRepositoryProvider;
  }

  @Override
  public MoviesScreenViewModel get() {
    // Asks the provider on every call and constructs a new view model, so no instance is cached.
    return newInstance(movieRepositoryProvider.get());
  }

  public static MoviesScreenViewModel_Factory create(
      javax.inject.Provider<MovieRepository> movieRepositoryProvider) {
    // The javax.inject provider is wrapped into Dagger's Provider type before storing.
    return new MoviesScreenViewModel_Factory(Providers.asDaggerProvider(movieRepositoryProvider));
  }

  public static MoviesScreenViewModel_Factory create(
      Provider<MovieRepository> movieRepositoryProvider) {
    return new MoviesScreenViewModel_Factory(movieRepositoryProvider);
  }

  public static MoviesScreenViewModel newInstance(MovieRepository movieRepository) {
    return new MoviesScreenViewModel(movieRepository);
  }
}
