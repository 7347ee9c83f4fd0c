// Stand-in for JAnalytics' page-browse event (see Event.java for why): a page with its duration in seconds.
package cn.jiguang.analytics.android.api;

public class BrowseEvent extends Event {
    private String browseId;
    private String browseName;
    private String browseType;
    private float browseDuration;

    public String getBrowseId() { return browseId; }

    public void setBrowseId(String browseId) { this.browseId = browseId; }

    public String getBrowseName() { return browseName; }

    public void setBrowseName(String browseName) { this.browseName = browseName; }

    public String getBrowseType() { return browseType; }

    public void setBrowseType(String browseType) { this.browseType = browseType; }

    public float getBrowseDuration() { return browseDuration; }

    public void setBrowseDuration(float browseDuration) { this.browseDuration = browseDuration; }

    @Override
    public String toString() {
        return "BrowseEvent{browseId=" + browseId + ", browseName=" + browseName + ", browseType=" + browseType
                + ", browseDuration=" + browseDuration + ", " + getKeyValues() + "}";
    }
}
