// Stand-in for the User Messaging Platform FormError: why a consent step failed.
package com.google.android.ump

class FormError(val errorCode: Int, val message: String) {
    override fun toString(): String = "FormError(errorCode=$errorCode, message=$message)"
}
