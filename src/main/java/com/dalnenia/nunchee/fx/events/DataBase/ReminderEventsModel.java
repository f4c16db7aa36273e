/*
 * Holds one reminder row: the event id string plus the calendar id and calendar entry id that
 * FXEventsDBHelper reads and writes. The empty constructor leaves the id null and both numbers
 * zero, which is what getReminder returns when no row matches.
 */
package com.dalnenia.nunchee.fx.events.DataBase;

public class ReminderEventsModel {
  String eventID;
  int calendarID;
  long eventCalentarID;


    public ReminderEventsModel(String eventID, int calendarID, long eventCalentarID) {
        this.eventID = eventID;
        this.calendarID = calendarID;
        this.eventCalentarID = eventCalentarID;
    }

    public ReminderEventsModel() {

    }

    public String getEventID() {
        return eventID;
    }

    public void setEventID(String eventID) {
        this.eventID = eventID;
    }

    public int getCalendarID() {
        return calendarID;
    }

    public void setCalendarID(int calendarID) {
        this.calendarID = calendarID;
    }

    public long getEventCalentarID() {
        return eventCalentarID;
    }

    public void setEventCalentarID(long eventCalentarID) {
        this.eventCalentarID = eventCalentarID;
    }
}
