/*
 * Builds the query string that is appended to the feedback page address, made from selected device
 * headers, the user id and an optional email.
 */
package com.garroto.ui.webpages

import android.net.Uri

private const val URL_PARAMETER_EMAIL = "email"
private const val URL_PARAMETER_USER_ID = "user_id"
const val WEB_URL_PARAMAETER = "url"
const val WEB_TITLE_PARAMETER = "title"

/**
 * Headers are added only when present, always in this fixed order, and user_id is always added.
 * For example, headers {Device-Os=android} with userId 7 and a null email give
 * "?Device-Os=android&user_id=7".
 */
fun getFeedbackURLParameters(deviceHeaders : HashMap<String,String>, userId : Int, email : String?): String {


    var URLParameters = "?"
    deviceHeaders["Device-Os"]?.let {
        URLParameters +=  "Device-Os=$it"
    }

    deviceHeaders["Device-Name"]?.let {
        URLParameters +=  "&Device-Name=${Uri.encode(it)}"
    }

    deviceHeaders["account"]?.let {
        URLParameters +=  "&account=$it"
    }

    deviceHeaders["App-Version"]?.let {
        URLParameters +=  "&App-Version=$it"
    }

    deviceHeaders["Device-Os-Version"]?.let {
        URLParameters +=  "&Device-Os-Version=$it"
    }

    deviceHeaders["App-Build"]?.let {
        URLParameters +=  "&App-Build=$it"
    }

    URLParameters += "&$URL_PARAMETER_USER_ID=$userId"
    email?.let {
        // The "@" is allowed through unescaped, so it stays readable in the email value, while
        // other reserved characters are percent-encoded.
        URLParameters+="&$URL_PARAMETER_EMAIL=${Uri.encode(it, "@")}"
    }

    return URLParameters
}
