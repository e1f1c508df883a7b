/*
 * Zone ID that is applied as the default before any other zone is set.
 */
package com.garroto.utils.clock

const val DEFAULT_TIMEZONE = "Europe/London"
