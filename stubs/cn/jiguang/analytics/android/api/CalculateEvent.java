// Stand-in for JAnalytics' counting event (see Event.java for why): an id, a value and key-values.
package cn.jiguang.analytics.android.api;

public class CalculateEvent extends Event {
    private String eventId;
    private double eventValue;

    public CalculateEvent() {
    }

    public CalculateEvent(String eventId, double eventValue) {
        this.eventId = eventId;
        this.eventValue = eventValue;
    }

    public String getEventId() { return eventId; }

    public void setEventId(String eventId) { this.eventId = eventId; }

    public double getEventValue() { return eventValue; }

    public void setEventValue(double eventValue) { this.eventValue = eventValue; }

    @Override
    public String toString() {
        return "CalculateEvent{eventId=" + eventId + ", eventValue=" + eventValue + ", " + getKeyValues() + "}";
    }
}
