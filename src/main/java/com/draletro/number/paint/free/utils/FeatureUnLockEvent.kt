/*
 * Declares an empty event type whose instances carry no data.
 */
package com.draletro.number.paint.free.utils

class FeatureUnLockEvent constructor(
)
