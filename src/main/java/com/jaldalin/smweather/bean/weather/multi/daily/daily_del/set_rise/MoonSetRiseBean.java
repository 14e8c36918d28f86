/*
 * Holds one day's moon rise time, set time and phase name in MoonBean. MoonBean implements
 * SetRiseBean, so it can go to the same consumer as SunBean. Every field is a String with a getter
 * and a setter, and nothing here checks the format.
 */
package com.jaldalin.smweather.bean.weather.multi.daily.daily_del.set_rise;

import java.io.Serializable;

/**
 * 月出月落与月相
 */
public class MoonSetRiseBean implements Serializable {

    public static class ResultsBean implements Serializable {

        /**
         * The outer classes hold no fields; only MoonBean carries data.
         */
        public static class MoonBean implements SetRiseBean, Serializable {
            private String date;//yyyy-MM-dd
            private String rise;//HH:mm
            private String set;
            private String phase_name;

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public String getRise() {
                return rise;
            }

            public void setRise(String rise) {
                this.rise = rise;
            }

            public String getSet() {
                return set;
            }

            public void setSet(String set) {
                this.set = set;
            }

            public String getPhase_name() {
                return phase_name;
            }

            public void setPhase_name(String phase_name) {
                this.phase_name = phase_name;
            }
        }
    }
}
