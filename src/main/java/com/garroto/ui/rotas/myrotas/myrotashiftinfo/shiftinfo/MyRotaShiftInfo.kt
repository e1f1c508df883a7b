/*
 * Two distinct string constants, one for shift info and one for swap detail.
 */
package com.garroto.ui.rotas.myrotas.myrotashiftinfo.shiftinfo

const val MY_ROTA_SHIFT_INFO = "0"
const val MY_ROTA_SHIFT_SWAP_DETAIL = "1"
