// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting): the chart's legend settings.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    public enum LegendForm {
        SQUARE,
        LINE
    }

    private LegendForm mForm = LegendForm.SQUARE;

    public void setForm(LegendForm form) {
        mForm = form;
    }
}
