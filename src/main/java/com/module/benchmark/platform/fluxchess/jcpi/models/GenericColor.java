/*
 * Two constants with no fields; declaration order gives WHITE ordinal 0 and BLACK ordinal 1.
 */
package com.module.benchmark.platform.fluxchess.jcpi.models;

/** The two sides of a chess game. */
public enum GenericColor {
    WHITE, BLACK
}
