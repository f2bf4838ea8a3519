/*
 * Plain public fields with no checks or conversion, so tmpbonus stays in the server's unit and
 * type may hold values other than 0 or 1.
 */
package com.pelraria.busniess.pig.bean;

/**
 * The pig received (div_user_v2/receive): type 1 a profit pig, 0 a temporary one worth tmpbonus
 * (ten-thousandths of a yuan) for tmptime seconds; m is reported with it.
 */
public class TempPigInfo {

    public int type;
    public String m;
    public long tmptime;
    public double tmpbonus;
}
