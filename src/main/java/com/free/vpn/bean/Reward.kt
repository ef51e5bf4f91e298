/*
 * Pairs a string id with an integer info, as listed in Paint.reward.
 */
package com.free.vpn.bean

data class Reward(
    val id: String,
    val info: Int
)
