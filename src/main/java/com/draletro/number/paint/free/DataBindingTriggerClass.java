/*
 * Declares an empty public class with no fields or methods.
 */
package com.draletro.number.paint.free;

public class DataBindingTriggerClass {
}
