// Stand-in for the emoji server's favourite item message (protocol type).
package net.ihago.im.srv.emoji;

public class FavorItem {
}
