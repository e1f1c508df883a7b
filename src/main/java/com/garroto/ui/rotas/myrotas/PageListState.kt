/*
 * Names the load states a list moves through while fetching.
 */
package com.garroto.ui.rotas.myrotas

enum class PageListState {
  LOADING,
  LOADED,
  FAILED,
  BEFORE_UNLOADED
}
