package com.fenvenex.shadow.mediation.display.cell;

/**
 * 信息栏: a view of an ad cell that carries the call to action.
 */
public interface InfoBar {
}
