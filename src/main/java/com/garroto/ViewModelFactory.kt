package com.garroto

import androidx.lifecycle.ViewModel
import org.koin.core.definition.Definition

/**
 * Gives a view model's constructor call as a Koin definition, registered in Koin.viewModels; the
 * block resolves its dependencies with get().
 */
fun <T : ViewModel> viewModelFactory(definition: Definition<T>): Definition<T> = definition
