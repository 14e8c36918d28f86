// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting): a highlighted point handed to a marker. This
// stand-in draws no highlights (the callers turn touch off), so it carries nothing.
package com.github.mikephil.charting.highlight;

public class Highlight {
}
