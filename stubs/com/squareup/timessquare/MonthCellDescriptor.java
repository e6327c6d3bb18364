/*
 * Stand-in for the times-square fork's MonthCellDescriptor: here only its RangeState, the cell's
 * place in a selected range (the app's cells are only ever outside one).
 */
package com.squareup.timessquare;

public class MonthCellDescriptor {

    public enum RangeState {
        NONE
    }
}
