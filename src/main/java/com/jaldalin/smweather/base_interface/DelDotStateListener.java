/*
 * Listener with two state callbacks, one for the normal state and one for the rotating state.
 */
package com.jaldalin.smweather.base_interface;

public interface DelDotStateListener {

    void onNormal();

    void onRotating();
}
