package com.yy.im.module.room;

import com.yy.im.model.ChatMessageData;

import java.util.List;

/**
 * Holds the message receiver of the official message page.
 */
public interface MessageContract {

    /**
     * Receives the messages of the session a page is bound to.
     */
    interface MessageReceiver {
        /**
         * The session's messages, replacing the ones shown.
         */
        void setMessages(List<ChatMessageData> messages);

        /**
         * Whether the page is loading more messages.
         */
        boolean isLoadingMore();

        /**
         * Loading more messages has ended.
         */
        void onLoadMoreFinished();
    }
}
