package com.garroto.ui.rotas.myrotas.db

private const val NO_DAY_NOTES = 0
/**
 * Public, unlike NO_DAY_NOTES, so it can be used outside this file.
 */
const val PAGE_SIZE = 14
