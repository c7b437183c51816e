// Stand-in for the User Messaging Platform ConsentRequestParameters: an empty request.
package com.google.android.ump

class ConsentRequestParameters private constructor() {
    class Builder {
        fun build(): ConsentRequestParameters = ConsentRequestParameters()
    }
}
