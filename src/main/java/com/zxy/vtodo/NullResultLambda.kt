/*
 * Defines a callable object that ignores its argument and returns null.
 */
package com.zxy.vtodo

object NullResultLambda : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? {
        return null
    }
}
