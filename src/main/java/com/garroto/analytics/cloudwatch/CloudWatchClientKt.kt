/*
 * The Cognito identity pool and region used to build the CloudWatch client.
 */
package com.garroto.analytics.cloudwatch

import com.amazonaws.regions.Regions

internal const val IDENTITY_POOL = "eu-west-2:00000000-0000-0000-0000-000000000000"

internal val REGION = Regions.EU_WEST_2
