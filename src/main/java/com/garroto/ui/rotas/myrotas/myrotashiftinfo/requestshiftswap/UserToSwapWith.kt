/*
 * Holds a swap candidate's name parts and the id that identifies them.
 */
package com.garroto.ui.rotas.myrotas.myrotashiftinfo.requestshiftswap

data class UserToSwapWith(val firstName: String, val lastName: String, val id: Int)
