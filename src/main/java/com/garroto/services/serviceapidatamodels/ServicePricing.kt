package com.garroto.services.serviceapidatamodels

/**
 * Service API model - ServicePricing
 */
data class ServicePricing(var total: Double?, var type: String?)
