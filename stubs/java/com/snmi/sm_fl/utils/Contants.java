// Stand-in for com.snmi.sm_fl.utils.Contants (the maker's web task-centre library): extra keys.
package com.snmi.sm_fl.utils;

public class Contants {

    public static final String sp_taskCenter = "sp_taskCenter";
}
