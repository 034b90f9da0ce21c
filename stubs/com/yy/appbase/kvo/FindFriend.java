// Stand-in for the app's find-friend entry (a user the find-friend server suggests).
package com.yy.appbase.kvo;

public class FindFriend {
}
