/*
 * Names the three paging positions whose blank pages BlankPageManager counts.
 */
package com.garroto.ui.rotas

enum class PagingPosition {FRONT, END, ZERO}
