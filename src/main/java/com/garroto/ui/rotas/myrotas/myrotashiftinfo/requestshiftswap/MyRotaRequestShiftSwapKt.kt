/*
 * Holds a file-level private constant for this package.
 */
package com.garroto.ui.rotas.myrotas.myrotashiftinfo.requestshiftswap

private const val EMPTY_ENTRY = 1
