/*
 * Builds a ShowScreenViewModel for Dagger from a provider of MovieRepository. The provider is
 * stored at construction. Each get() asks it for a repository and passes that to newInstance, so
 * every call yields a new view model. The two create overloads accept either a javax.inject
 * provider or a Dagger provider, and wrap the former first.
 */
package com.google.jetstream.presentation.screens.shows;

import com.google.jetstream.data.repositories.MovieRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ShowScreenViewModel_Factory implements Factory<ShowScreenViewModel> {
  private final Provider<MovieRepository> movieRepositoryProvider;

  public ShowScreenViewModel_Factory(Provider<MovieRepository> movieRepositoryProvider) {
    this.movieRepositoryProvider = movieRepositoryProvider;
  }

  @Override
  public ShowScreenViewModel get() {
    // The repository is fetched on each call rather than cached in this factory.
    return newInstance(movieRepositoryProvider.get());
  }

  public static ShowScreenViewModel_Factory create(
      javax.inject.Provider<MovieRepository> movieRepositoryProvider) {
    return new ShowScreenViewModel_Factory(Providers.asDaggerProvider(movieRepositoryProvider));
  }

  public static ShowScreenViewModel_Factory create(
      Provider<MovieRepository> movieRepositoryProvider) {
    return new ShowScreenViewModel_Factory(movieRepositoryProvider);
  }

  public static ShowScreenViewModel newInstance(MovieRepository movieRepository) {
    return new ShowScreenViewModel(movieRepository);
  }
}
