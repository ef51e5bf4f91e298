/*
 * Wraps a single Paint, which groups the four optional entry lists.
 */
package com.free.vpn.bean

data class AdBean(
    val paint: Paint
)
