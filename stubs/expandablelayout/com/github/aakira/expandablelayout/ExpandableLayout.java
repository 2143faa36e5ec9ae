/*
 * Stand-in for the ExpandableLayout library (com.github.aakira:expandable-layout), which no
 * registry here serves: only the members that this app calls.
 */
package com.github.aakira.expandablelayout;

/**
 * A layout whose content can be opened and closed.
 */
public interface ExpandableLayout {

    /**
     * Closes the content when it is open, else opens it.
     */
    void toggle();
}
