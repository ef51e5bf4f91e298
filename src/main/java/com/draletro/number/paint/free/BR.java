/*
 * Defines a single binding-variable id, _all, fixed at zero.
 */
package com.draletro.number.paint.free;

public class BR {
  public static final int _all = 0;
}
