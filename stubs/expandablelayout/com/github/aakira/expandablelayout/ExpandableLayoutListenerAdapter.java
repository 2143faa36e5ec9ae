/*
 * Stand-in for the ExpandableLayout library (com.github.aakira:expandable-layout), which no
 * registry here serves: only the members that this app calls.
 */
package com.github.aakira.expandablelayout;

/**
 * Told by an ExpandableLinearLayout just before it opens or closes; override what you need.
 */
public abstract class ExpandableLayoutListenerAdapter {

    public void onPreOpen() {
    }

    public void onPreClose() {
    }
}
