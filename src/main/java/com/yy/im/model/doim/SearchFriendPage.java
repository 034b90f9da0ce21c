package com.yy.im.model.doim;

import com.yy.im.model.SearchFriend;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a nick search: the users the server answered for the asked offset and count.
 */
public class SearchFriendPage {
    /** The users; the field is named after the reply's JSON key. */
    public List<SearchFriend> doim;

    public SearchFriendPage() {
        this(new ArrayList<>());
    }

    public SearchFriendPage(List<SearchFriend> friends) {
        this.doim = friends;
    }
}
