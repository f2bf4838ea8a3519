package com.pelraria.busniess.pig.bean;

/**
 * The invitation list's reply, parsed with Gson and handed on to its listener; no field of it is read in the app.
 */
public class MyInvitationListInfo {
}
