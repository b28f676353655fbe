/*
 * A content-type function that ignores its argument and always returns null.
 */
package com.zxy.vtodo.ui.main

object NullContentTypeBlock : (Any?) -> Nothing? {
    override fun invoke(type: Any?): Nothing? = null
}
