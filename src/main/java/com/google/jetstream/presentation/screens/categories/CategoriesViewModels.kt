/*
 * Declares two Hilt view models, and each receives the injected MovieRepository. The movie-list
 * one also receives the SavedStateHandle that Hilt supplies. Neither declares any state or method.
 */
package com.google.jetstream.presentation.screens.categories

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.google.jetstream.data.repositories.MovieRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class CategoriesScreenViewModel @Inject constructor(
  private val movieRepository: MovieRepository,
) : ViewModel()

@HiltViewModel
class CategoryMovieListScreenViewModel @Inject constructor(
  private val savedStateHandle: SavedStateHandle,
  private val movieRepository: MovieRepository,
) : ViewModel()
