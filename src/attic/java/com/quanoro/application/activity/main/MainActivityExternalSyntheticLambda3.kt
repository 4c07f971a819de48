/*
 * Function that casts its argument to Byte and returns what MainActivity.formatByte gives back; a
 * null or non-Byte argument throws instead.
 */
package com.quanoro.application.activity.main

class MainActivityExternalSyntheticLambda3 : Function1<Any?, Any?> {
	override fun invoke(p1: Any?): Any {
		return MainActivity.formatByte(p1 as Byte)
	}
}
