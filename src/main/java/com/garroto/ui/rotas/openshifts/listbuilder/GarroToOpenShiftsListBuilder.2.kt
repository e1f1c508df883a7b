package com.garroto.ui.rotas.openshifts.listbuilder

/**
 * File-private, so it is separate from the calendar builder's NO_ROLE.
 */
private const val NO_ROLE = 0
