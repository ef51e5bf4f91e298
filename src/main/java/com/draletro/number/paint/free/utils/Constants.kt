/*
 * Holds app-wide constants: an ad width-to-height ratio, color values, a date pattern, activity
 * request codes, list item kinds and five parallel arrays indexed by zodiac sign. The zodiac
 * arrays list the twelve signs in the same order, Aries through Pisces, so one index picks a
 * sign's name, date range, illustration, white icon and star line together. Adding or reordering a
 * sign means changing every array in step.
 */
package com.draletro.number.paint.free.utils

import com.draletro.number.paint.free.R

/**
 * Height is width divided by this ratio, so an ad 381 px wide is 200 px tall.
 */
const val AD_WH_RATIO = 1.905f

/**
 * Colors are packed ARGB ints, usable directly with Color and CommonUtils.isColorDark.
 */
val RED_COLOR: Int = -240071
val ORANGE_COLOR: Int = -24576
val BLUE_COLOR: Int = -16673044
val GREEN_COLOR: Int = -16735378

/**
 * Plain English names in the same sign order as the resource arrays below; zodiacNames holds the
 * localized names.
 */
val zodiac = arrayOf(
    "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio",
    "Sagittarius", "Capricorn", "Aquarius", "Pisces"
)

const val NEXT_YEAR = 2019

/**
 * Four-digit year, two-digit month and two-digit day joined by hyphens.
 */
const val DATE_FORMAT_Y_M_D = "yyyy-MM-dd"
const val DESPASSWORD = "YOUR_DES_PASSWORD"

/**
 * Each code differs so an activity result can be matched to the request that started it; the
 * compatibility flow uses the adjacent pair 600 and 601.
 */
val REQUEST_CODE_DETAIL_ARTICLE = 100
const val REQUEST_CODE_DETAIL_GALLERY = 200
const val REQUEST_CODE_DETAIL_FEATURE = 300
const val REQUEST_CODE_CHOOSE_ZODIAC = 400
const val REQUEST_CODE_MEME = 500
const val REQUEST_CODE_COMPATIBILITY = 600
const val REQUEST_CODE_COMPATIBILITY_RESULT = 601
const val REQUEST_CODE_MATCH = 700
const val REQUEST_CODE_SHARE = 800
const val REQUEST_CODE_INVITE = 900
const val REQUEST_CODE_EXTERNAL_STORAGE_PERMISSION = 666

/**
 * Distinguish list item kinds; declared var, so any code can reassign them while the app runs.
 */
var LIST_ITEM_TYPE_ARTICLE = 0
var LIST_ITEM_TYPE_FEATURED = 1
var LIST_ITEM_TYPE_HOROSCOPE = 2

/**
 * String resource ids, resolved through getString; index 0 is Aries.
 */
val zodiacNames = intArrayOf(
    R.string.zodiac_name_aries,
    R.string.zodiac_name_taurus,
    R.string.zodiac_name_gemini,
    R.string.zodiac_name_cancer,
    R.string.zodiac_name_leo,
    R.string.zodiac_name_virgo,
    R.string.zodiac_name_libra,
    R.string.zodiac_name_scorpio,
    R.string.zodiac_name_sagittarius,
    R.string.zodiac_name_capricorn,
    R.string.zodiac_name_aquarius,
    R.string.zodiac_name_pisces
)

/**
 * String resource ids for each sign's date range, in the same order as zodiacNames.
 */
val zodiacDates = intArrayOf(
    R.string.zodiac_date_aries,
    R.string.zodiac_date_taurus,
    R.string.zodiac_date_gemini,
    R.string.zodiac_date_cancer,
    R.string.zodiac_date_leo,
    R.string.zodiac_date_virgo,
    R.string.zodiac_date_libra,
    R.string.zodiac_date_scorpio,
    R.string.zodiac_date_sagittarius,
    R.string.zodiac_date_capricorn,
    R.string.zodiac_date_aquarius,
    R.string.zodiac_date_pisces
)

/**
 * Drawable resource ids, shared index order with the other zodiac arrays.
 */
val zodiacIllustrations = intArrayOf(
    R.drawable.illustration_aries,
    R.drawable.illustration_taurus,
    R.drawable.illustration_gemini,
    R.drawable.illustration_cancer,
    R.drawable.illustration_leo,
    R.drawable.illustration_virgo,
    R.drawable.illustration_libra,
    R.drawable.illustration_scorpio,
    R.drawable.illustration_sagittarius,
    R.drawable.illustration_capricorn,
    R.drawable.illustration_aquarius,
    R.drawable.illustration_pisces
)

val zodiacWhiteIcons = intArrayOf(
    R.drawable.icon_white_aries,
    R.drawable.icon_white_taurus,
    R.drawable.icon_white_gemini,
    R.drawable.icon_white_cancer,
    R.drawable.icon_white_leo,
    R.drawable.icon_white_virgo,
    R.drawable.icon_white_libra,
    R.drawable.icon_white_scorpio,
    R.drawable.icon_white_sagittarius,
    R.drawable.icon_white_capricorn,
    R.drawable.icon_white_aquarius,
    R.drawable.icon_white_pisces
)

val zodiacStars = intArrayOf(
    R.drawable.star_line_aries,
    R.drawable.star_line_taurus,
    R.drawable.star_line_gemini,
    R.drawable.star_line_cancer,
    R.drawable.star_line_leo,
    R.drawable.star_line_virgo,
    R.drawable.star_line_libra,
    R.drawable.star_line_scorpio,
    R.drawable.star_line_sagittarius,
    R.drawable.star_line_capricorn,
    R.drawable.star_line_aquarius,
    R.drawable.star_line_pisces
)
val FACEBOOK_PACKAGE_NAME = "com.facebook.katana"
const val POKER_PACKAGE_NAME = "com.dailyhoroscopeplus.tarotcard"
const val POKER_MAIN_ACTIVITY_NAME = "com.dailyhoroscopeplus.tarotcard.com.painting.number.paint.free.activity.MainActivity"
