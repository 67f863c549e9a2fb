package com.calbedor.android.common.sundatepicker.components;

/**
 * EventBus event posted by a date picker's switch: the host closes the open picker and opens the
 * one of the other calendar (Persian or Gregorian).
 */
public class SwitchCalendar {
}
