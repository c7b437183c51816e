/*
 * Stream event describing one touch gesture and the view and screen state around it. toJson adds
 * these values to the base event's JSON, writing each point as its own object.
 */
package pro.userx.streaming.events;

import android.text.TextUtils;

import e4.TouchKind;
import e4.TouchPoint;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pro.userx.server.model.request.ScreenOrientation;

public class TouchStreamEvent extends BaseStreamEvent {
    private final TouchKind kind;
    private final List<TouchPoint> points;
    private final ScreenOrientation screenOrientation;
    private final String viewClass;
    private final String viewTitle;
    private final boolean unresponsive;
    private final boolean insideDynamicList;

    /**
     * screenOrientation is the last argument but is declared third among the fields. The points
     * list is kept by reference, so later changes by the caller show up in getPoints and toJson.
     */
    public TouchStreamEvent(long time, TouchKind kind, List<TouchPoint> points, String viewClass, String viewTitle, boolean unresponsive, boolean insideDynamicList, ScreenOrientation screenOrientation) {
        super(StreamEventType.TOUCH, time);
        this.kind = kind;
        this.points = points;
        this.viewClass = viewClass;
        this.viewTitle = viewTitle;
        this.unresponsive = unresponsive;
        this.insideDynamicList = insideDynamicList;
        this.screenOrientation = screenOrientation;
    }

    public TouchKind getKind() {
        return kind;
    }

    public List<TouchPoint> getPoints() {
        return points;
    }

    public ScreenOrientation getScreenOrientation() {
        return screenOrientation;
    }

    public String getViewClass() {
        return viewClass;
    }

    public String getViewTitle() {
        return viewTitle;
    }

    public boolean isInsideDynamicList() {
        return insideDynamicList;
    }

    public boolean isUnresponsive() {
        return unresponsive;
    }

    @Override
    public String toJson() throws JSONException {
        JSONObject json = getJsonObject();

        // kind, points and screenOrientation must be non-null, or name() or the loop throws
        // NullPointerException.
        json.put("kind", kind.name());

        JSONArray pointArray = new JSONArray();
        // Points keep their list order, with x, y and tick per entry. An empty list still writes
        // "points" as an empty array.
        for (TouchPoint point : points) {
            JSONObject pointJson = new JSONObject();
            pointJson.put("x", point.x);
            pointJson.put("y", point.y);
            pointJson.put("tick", point.tick);
            pointArray.put(pointJson);
        }
        json.put("points", pointArray);

        // Null or empty view strings are skipped, while both flags are always written, so a reader
        // sees false rather than a missing key.
        if (!TextUtils.isEmpty(viewClass)) json.put("viewClass", viewClass);
        if (!TextUtils.isEmpty(viewTitle)) json.put("viewTitle", viewTitle);
        json.put("unresponsive", unresponsive);
        json.put("insideDynamicList", insideDynamicList);
        // Orientation, like kind, is written as its enum constant name.
        json.put("screenOrientation", screenOrientation.name());

        return json.toString();
    }
}
