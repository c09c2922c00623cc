// Replacement for the co.intentservice.chatui chat library, which no registry here serves: written from ChatActivity, its only caller.
package co.intentservice.chatui.models;

public class ChatMessage {
    public enum Type { SENT, RECEIVED }

    private final String message;
    private final Type type;

    public ChatMessage(String message, long timestamp, Type type) {
        this.message = message;
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public Type getType() {
        return type;
    }
}
