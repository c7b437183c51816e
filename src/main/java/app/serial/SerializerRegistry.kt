package app.serial

import U3.a_2

/** Serializers module with nothing registered in it. */
val SERIALIZERS_MODULE: a_2 = a_2()
