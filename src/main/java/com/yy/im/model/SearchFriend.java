/*
 * Holds one friend candidate as plain fields with getters and setters, and nothing in it checks or
 * converts the values it is given. toString builds a log line from uid, vid, name, fromType and
 * viewState. It leaves out avatarUrl, sex and relation. relation is marked transient, so Java
 * serialization skips it.
 */
package com.yy.im.model;

import com.yy.hiyo.relation.base.data.RelationInfo;

/**
 * A user shown as a friend candidate: a nick-search result (fromType 2) or an imported Facebook
 * friend (fromType 3). viewState: 0 follow, 2 pending, 4 add-friends page, 5 already a friend.
 */
public class SearchFriend {
    /**
     * uid and vid are separate ids, and each reads 0 until its setter runs.
     */
    private long uid;
    private long vid;
    private String name;
    private String avatarUrl;
    private String address;
    private int sex;
    private boolean facebookTag;
    private int fromType;
    private String from;
    private int viewState;
    /** Local state, never read from a server answer. */
    private transient RelationInfo relation;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getVid() {
        return vid;
    }

    public void setVid(long vid) {
        this.vid = vid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setFacebookTag(boolean facebookTag) {
        this.facebookTag = facebookTag;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public int getViewState() {
        return viewState;
    }

    /**
     * The value is stored as given, with no check against the states listed in the class comment.
     */
    public void setViewState(int viewState) {
        this.viewState = viewState;
    }

    /**
     * This is null until setRelation is called, since no other code shown here assigns the field.
     */
    public RelationInfo getRelation() {
        return relation;
    }

    public void setRelation(RelationInfo relation) {
        this.relation = relation;
    }

    @Override
    public String toString() {
        return "SearchFriend{uid=" + uid + ", vid=" + vid + ", name=" + name + ", fromType=" + fromType
            + ", viewState=" + viewState + '}';
    }
}
