package com.free.vpn.bean

/**
 * One list per ad format, and any of them may be empty.
 */
data class Paint(
    val inter: List<Inter>,
    val native300: List<Native300>,
    val native320: List<Native320>,
    val reward: List<Reward>
)
