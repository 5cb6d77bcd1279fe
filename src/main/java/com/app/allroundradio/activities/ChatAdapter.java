/*
 * Builds the chat rows from the very list it is given, so the rows follow whatever its owner puts
 * there. Each message's sender picks one of three row layouts, and binding fills only the views
 * that layout holds.
 */
package com.app.allroundradio.activities;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.allroundradio.R;
import com.bumptech.glide.Glide;

import java.util.List;

// Shows the chat: a row for the user, a text row for Aurora and an image row with its caption.
public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ViewHolder> {

    /**
     * Package-visible so the chat host and the tests can read the live messages directly.
     */
    final List<ChatMessage> messages;

    public ChatAdapter(List<ChatMessage> messages) {
        this.messages = messages;
    }

    @Override
    public int getItemViewType(int position) {
        // The sender's enum ordinal is the view type: USER gives 0 and AURORA_IMAGE gives 2.
        // onCreateViewHolder maps the ordinal back, so the two methods stay consistent if Sender
        // is reordered.
        return messages.get(position).sender.ordinal();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // AURORA is the default, so any type other than the user and image ordinals gets the plain
        // reply row.
        int layout = R.layout.item_chat_aurora;
        if (viewType == ChatMessage.Sender.USER.ordinal()) {
            layout = R.layout.item_chat_user;
        } else if (viewType == ChatMessage.Sender.AURORA_IMAGE.ordinal()) {
            layout = R.layout.item_chat_aurora_image;
        }
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ChatMessage message = messages.get(position);
        if (message.sender == ChatMessage.Sender.AURORA_IMAGE) {
            Glide.with(holder.chatImage).load(message.imageUrl).into(holder.chatImage);
            holder.chatImageText.setText(message.caption);
            // A null caption hides the caption view, so an image without text leaves no empty gap
            // below it.
            holder.chatImageText.setVisibility(message.caption == null ? View.GONE : View.VISIBLE);
        } else {
            holder.chatMessage.setText(message.text);
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView chatMessage;
        final ImageView chatImage;
        final TextView chatImageText;

        ViewHolder(View itemView) {
            super(itemView);
            chatMessage = itemView.findViewById(R.id.chatMessage);
            chatImage = itemView.findViewById(R.id.chatImage);
            chatImageText = itemView.findViewById(R.id.chatImageText);
        }
    }
}
