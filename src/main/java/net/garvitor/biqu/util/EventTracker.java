package net.garvitor.biqu.util;

/**
 * The search events of the older flight list (FlightSearchBeatActivity): the sort event id and
 * the session id each event starts. The events go out through AnalyticsEvents.
 */
public class EventTracker {

    // guess: the event id is not in the first commit
    public static String EVENT_SORT = "Sort";

    private static String sessionId;

    public static void setSessionId(String id) {
        sessionId = id;
    }

    public static String getSessionId() {
        return sessionId;
    }
}
