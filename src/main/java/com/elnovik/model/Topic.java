/*
 * One row of the topics table. The name is fixed and is the key for updates and deletes, while
 * type and followed flag change only in memory until TopicDBAdapter.updateTopic writes them.
 */
package com.elnovik.model;

public class Topic {
    private final String topicName;
    private int topicType;
    private boolean followed;

    public Topic(String topicName, int topicType, boolean followed) {
        this.topicName = topicName;
        this.topicType = topicType;
        this.followed = followed;
    }

    public String getTopicName() {
        return topicName;
    }

    public int getTopicType() {
        return topicType;
    }

    public void setTopicType(int topicType) {
        this.topicType = topicType;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }
}
