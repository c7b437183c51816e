/*
 * Stream event that records a phase of an activity, tagged with an optional id. It serialises
 * these values on top of the base event's JSON object.
 */
package pro.userx.streaming.events;

import android.text.TextUtils;

import e4.StreamPhase;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityStreamEvent extends BaseStreamEvent {
    private final String id;
    private final StreamPhase phase;

    public ActivityStreamEvent(long time, String id, StreamPhase phase) {
        super(StreamEventType.ACTIVITY, time);
        this.id = id;
        this.phase = phase;
    }

    public String getId() {
        return id;
    }

    public StreamPhase getPhase() {
        return phase;
    }

    @Override
    public String toJson() throws JSONException {
        JSONObject json = getJsonObject();
        // The id key is left out when id is null or empty. phase must not be null, or name()
        // throws.
        if (!TextUtils.isEmpty(id)) json.put("id", id);
        json.put("phase", phase.name());
        return json.toString();
    }
}
