// Stand-in for the follow server's follow-path enum (where a follow came from; protocol type).
package net.ihago.room.srv.follow;

public enum EPath {
    PATH_NONE(0),
    PATH_OLD_FRIENDS(1);

    private final int value;

    EPath(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
