/*
 * Builds CategoryMovieListScreenViewModel from a SavedStateHandle and a MovieRepository, each
 * reached through its own provider. The constructor or a create overload stores both providers.
 * get() resolves them and passes the results to newInstance, which calls the view model
 * constructor. The javax.inject create overload wraps each provider with
 * Providers.asDaggerProvider first, and newInstance can be used directly when both values already
 * exist.
 */
package com.google.jetstream.presentation.screens.categories;

import androidx.lifecycle.SavedStateHandle;

import com.google.jetstream.data.repositories.MovieRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CategoryMovieListScreenViewModel_Factory implements Factory<CategoryMovieListScreenViewModel> {
  // Both provider fields are final and set only in the constructor.
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<MovieRepository> movieRepositoryProvider;

  public CategoryMovieListScreenViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<MovieRepository> movieRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.movieRepositoryProvider = movieRepositoryProvider;
  }

  @Override
  public CategoryMovieListScreenViewModel get() {
    // Arguments are evaluated left to right, so the SavedStateHandle provider is queried before
    // the repository provider on every call, and a new view model is built each time.
    return newInstance(savedStateHandleProvider.get(), movieRepositoryProvider.get());
  }

  public static CategoryMovieListScreenViewModel_Factory create(
      javax.inject.Provider<SavedStateHandle> savedStateHandleProvider,
      javax.inject.Provider<MovieRepository> movieRepositoryProvider) {
    return new CategoryMovieListScreenViewModel_Factory(Providers.asDaggerProvider(savedStateHandleProvider), Providers.asDaggerProvider(movieRepositoryProvider));
  }

  public static CategoryMovieListScreenViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<MovieRepository> movieRepositoryProvider) {
    return new CategoryMovieListScreenViewModel_Factory(savedStateHandleProvider, movieRepositoryProvider);
  }

  public static CategoryMovieListScreenViewModel newInstance(SavedStateHandle savedStateHandle,
      MovieRepository movieRepository) {
    return new CategoryMovieListScreenViewModel(savedStateHandle, movieRepository);
  }
}
