/*
 * Empty type that LongPressTask's one-argument constructor takes and then ignores.
 */
package net.garvitor.biqu.views.Calendar;

class CalendarPlaceholder {
}
