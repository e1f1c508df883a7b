/*
 * A singleton object with no members, usable as a plain marker value.
 */
package com.garroto.utils.async

object CallCompleted
