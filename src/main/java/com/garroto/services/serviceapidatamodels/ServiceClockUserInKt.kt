/*
 * Default method value for ServiceClockUserIn, and JvmName fixes the class name Java sees.
 */
@file:JvmName("ServiceClockUserInKt")

package com.garroto.services.serviceapidatamodels

const val CLOCK_USER_IN_METHOD = "mobile"
