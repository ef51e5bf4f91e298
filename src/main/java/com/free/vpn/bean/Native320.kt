/*
 * Pairs a string id with an integer info, as listed in Paint.native320.
 */
package com.free.vpn.bean

data class Native320(
    val id: String,
    val info: Int
)
