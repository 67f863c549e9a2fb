package com.calbedor.android.common.sundatepicker.components;

/**
 * EventBus event posted when a date picker closes (done or cancel), so the host can forget the
 * builder of the picker that was open.
 */
public class ReleaseDialog {
}
