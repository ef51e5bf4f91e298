/*
 * Pairs a string id with an integer info, as listed in Paint.native300.
 */
package com.free.vpn.bean

data class Native300(
    val id: String,
    val info: Int
)
