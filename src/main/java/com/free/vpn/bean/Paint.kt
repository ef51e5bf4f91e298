/*
 * Groups four mutable, nullable lists of id and info entries by kind.
 */
package com.free.vpn.bean

data class Paint(
    var inter: List<Inter>?,
    var native300: List<Native300>?,
    var native320: List<Native320>?,
    var reward: List<Reward>?
)
