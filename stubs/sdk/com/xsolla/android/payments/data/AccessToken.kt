package com.xsolla.android.payments.data

/** Stand-in for the Xsolla Payments SDK (see XPayments): the pay station token. */
data class AccessToken(val token: String)
