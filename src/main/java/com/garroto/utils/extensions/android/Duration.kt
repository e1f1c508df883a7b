/*
 * Marker annotation, kept at runtime, applied to snackbar duration parameters.
 */
package com.garroto.utils.extensions.android

@kotlin.annotation.Retention(AnnotationRetention.RUNTIME)
annotation class Duration
