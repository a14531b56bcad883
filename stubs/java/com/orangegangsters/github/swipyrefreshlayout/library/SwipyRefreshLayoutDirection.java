// Replacement for the SwipyRefreshLayout library (com.orangegangsters.github): only what this app calls.
package com.orangegangsters.github.swipyrefreshlayout.library;

/** Which end of the list was pulled: TOP (pull down at the start), BOTTOM (pull up past the end). */
public enum SwipyRefreshLayoutDirection {
    /**
     * This enum has no BOTH constant, unlike the library's.
     */
    TOP,
    BOTTOM
}
