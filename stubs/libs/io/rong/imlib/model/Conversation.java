// Stand-in for the RongCloud IM library: conversation types; a type's name is its lower-cased constant.
package io.rong.imlib.model;

import java.util.Locale;

public class Conversation {
    public enum ConversationType {
        CHATROOM;

        public String getName() { return name().toLowerCase(Locale.ROOT); }
    }
}
