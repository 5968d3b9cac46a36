// Stand-in for the chat service's conversation model, not the real SDK: the conversation types.
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        PRIVATE("private"), GROUP("group");

        private final String name;

        ConversationType(String name) {
            this.name = name;
        }

        /** The path segment of the conversation URI, e.g. "group". */
        public String getName() {
            return name;
        }
    }
}
