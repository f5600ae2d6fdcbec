/*
 * Builds CategoriesScreenViewModel from a MovieRepository provider. The provider is stored at
 * construction, resolved in get(), and the repository is passed to newInstance, which calls the
 * view model constructor. The create overloads accept javax.inject or dagger.internal providers.
 */
package com.google.jetstream.presentation.screens.categories;

import com.google.jetstream.data.repositories.MovieRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CategoriesScreenViewModel_Factory implements Factory<CategoriesScreenViewModel> {
  private final Provider<MovieRepository> movieRepositoryProvider;

  public CategoriesScreenViewModel_Factory(Provider<MovieRepository> movieRepositoryProvider) {
    this.movieRepositoryProvider = movieRepositoryProvider;
  }

  @Override
  public CategoriesScreenViewModel get() {
    return newInstance(movieRepositoryProvider.get());
  }

  public static CategoriesScreenViewModel_Factory create(
      javax.inject.Provider<MovieRepository> movieRepositoryProvider) {
    // The javax.inject provider is adapted with Providers.asDaggerProvider because the constructor
    // only takes the dagger.internal type.
    return new CategoriesScreenViewModel_Factory(Providers.asDaggerProvider(movieRepositoryProvider));
  }

  public static CategoriesScreenViewModel_Factory create(
      Provider<MovieRepository> movieRepositoryProvider) {
    return new CategoriesScreenViewModel_Factory(movieRepositoryProvider);
  }

  public static CategoriesScreenViewModel newInstance(MovieRepository movieRepository) {
    return new CategoriesScreenViewModel(movieRepository);
  }
}
