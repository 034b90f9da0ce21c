// Stand-in for the room recommend server's answer to the IM page (protocol type).
package net.ihago.room.api.rrec;

public class ImRecomRes {
}
