// Stand-in for the Salesforce Marketing Cloud push models' error (com.salesforce.marketingcloud.pushmodels
// .exceptions.PushException): a push that cannot be read or shown.
package com.salesforce.marketingcloud.pushmodels.exceptions

open class PushException(message: String, cause: Throwable? = null) : Exception(message, cause)
