package com.garroto.ui.rotas.openshifts.listbuilder

private const val OPEN_SHIFTS_BLANK_LIMIT = 1
