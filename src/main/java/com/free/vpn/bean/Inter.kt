/*
 * Pairs a string id with an integer info, as listed in Paint.inter.
 */
package com.free.vpn.bean

data class Inter(
    val id: String,
    val info: Int
)
