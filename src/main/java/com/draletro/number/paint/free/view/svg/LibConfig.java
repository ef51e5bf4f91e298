package com.draletro.number.paint.free.view.svg;

/**
 * Global configuration parameters for the library
 * @hide
 */
class LibConfig {

    /**
     * Debug flag.
     */
    final static boolean DEBUG = false;

}
