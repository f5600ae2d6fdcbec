/*
 * Builds a SearchScreenViewModel for Dagger from a provider of MovieRepository. The provider is
 * stored at construction. Each get() asks it for a repository and passes that to newInstance, so
 * every call yields a new view model. The two create overloads accept either a javax.inject
 * provider or a Dagger provider, and wrap the former first.
 */
package com.google.jetstream.presentation.screens.search;

import com.google.jetstream.data.repositories.MovieRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SearchScreenViewModel_Factory implements Factory<SearchScreenViewModel> {
  private final Provider<MovieRepository> movieRepositoryProvider;

  public SearchScreenViewModel_Factory(Provider<MovieRepository> movieRepositoryProvider) {
    this.movieRepositoryProvider = movieRepositoryProvider;
  }

  @Override
  public SearchScreenViewModel get() {
    // The repository is fetched on each call rather than cached in this factory.
    return newInstance(movieRepositoryProvider.get());
  }

  public static SearchScreenViewModel_Factory create(
      javax.inject.Provider<MovieRepository> movieRepositoryProvider) {
    return new SearchScreenViewModel_Factory(Providers.asDaggerProvider(movieRepositoryProvider));
  }

  public static SearchScreenViewModel_Factory create(
      Provider<MovieRepository> movieRepositoryProvider) {
    return new SearchScreenViewModel_Factory(movieRepositoryProvider);
  }

  public static SearchScreenViewModel newInstance(MovieRepository movieRepository) {
    return new SearchScreenViewModel(movieRepository);
  }
}
