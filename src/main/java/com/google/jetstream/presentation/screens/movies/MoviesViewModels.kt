/*
 * Declares two Hilt view models, and each receives the injected MovieRepository. The details one
 * also receives the SavedStateHandle that Hilt supplies. Neither declares any state or method.
 */
package com.google.jetstream.presentation.screens.movies

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.google.jetstream.data.repositories.MovieRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class MovieDetailsScreenViewModel @Inject constructor(
  private val savedStateHandle: SavedStateHandle,
  private val movieRepository: MovieRepository,
) : ViewModel()

@HiltViewModel
class MoviesScreenViewModel @Inject constructor(
  private val movieRepository: MovieRepository,
) : ViewModel()
