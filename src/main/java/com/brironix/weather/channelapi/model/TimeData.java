/*
 * Stores three long timestamps (create, attached and final) that callers set. It formats them,
 * along with the two gaps between consecutive stamps, and writes the result to Android's
 * error-level log.
 */
package com.brironix.weather.channelapi.model;

import android.util.Log;

public class TimeData {

    private long createTime;
    private long attachedTime;
    private long finalTime;

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getAttachedTime() {
        return attachedTime;
    }

    public void setAttachedTime(long attachedTime) {
        this.attachedTime = attachedTime;
    }

    public long getFinalTime() {
        return finalTime;
    }

    public void setFinalTime(long finalTime) {
        this.finalTime = finalTime;
    }

    @Override
    public String toString() {
        // Suppose create is 100, attached is 150 and final is 400; the output then ends in
        // "=====50===250". Unset fields stay 0, so a gap can equal a raw timestamp.
        return "TimeData{" +
                "createTime=" + createTime +
                ", attachedTime=" + attachedTime +
                ", finalTime=" + finalTime +
                '}' + "\n=====" + (attachedTime - createTime) + "===" + (finalTime - attachedTime);
    }

    /**
     * The tag is the given class's simple name, so a null class throws a NullPointerException.
     */
    public void toLog(Class logClass) {
        Log.e(logClass.getSimpleName(), toString());
    }
}
