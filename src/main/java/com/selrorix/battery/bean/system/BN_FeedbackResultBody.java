/*
 * Receives a list of feedback results from Gson, with the field renamed in Java while the wire
 * name stays the same.
 */
package com.selrorix.battery.bean.system;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BN_FeedbackResultBody {

    // 接口返回字段名为 value，映射到 feedbacks
    @SerializedName("value")
    private List<BN_FeedbackResult> feedbacks;

    /**
     * If the value key is absent from the JSON, Gson leaves this field null.
     */
    public List<BN_FeedbackResult> getFeedbacks() {
        return feedbacks;
    }

    public void setFeedbacks(List<BN_FeedbackResult> feedbacks) {
        this.feedbacks = feedbacks;
    }
}
