package com.pelraria.busniess.pig.bean;

/**
 * The robot's reply, parsed with Gson and handed on to its listener; no field of it is read in the app.
 */
public class RobotInfo {
}
