// Stand-in for the posts server's notice message (protocol type).
package net.ihago.bbs.srv.mgr;

public class PostsNotice {
}
