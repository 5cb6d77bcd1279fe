package com.app.allroundradio.activities;

// One message of the chat, stored with Gson in the chat history.
public class ChatMessage {

    /**
     * Gson stores the sender by constant name, so renaming a constant breaks messages already in
     * the stored history.
     */
    public enum Sender {USER, AURORA, AURORA_IMAGE}

    public String text;
    public String imageUrl;
    public String caption;
    public Sender sender;

    /**
     * A text message. imageUrl and caption stay null.
     */
    public ChatMessage(String text, Sender sender) {
        this.text = text;
        this.sender = sender;
    }

    /**
     * An image message. text stays null, and caption may be null.
     */
    public ChatMessage(String imageUrl, String caption, Sender sender) {
        this.imageUrl = imageUrl;
        this.caption = caption;
        this.sender = sender;
    }
}
