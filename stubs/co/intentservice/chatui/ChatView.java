// Replacement for the co.intentservice.chatui chat library, which no registry here serves: written from ChatActivity, its only caller.
package co.intentservice.chatui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import co.intentservice.chatui.models.ChatMessage;

/** A scrolling list of message bubbles above a text field and a send button. */
public class ChatView extends LinearLayout {
    public interface OnSentMessageListener {
        boolean sendMessage(ChatMessage chatMessage);
    }

    private final ScrollView scroll;
    private final LinearLayout bubbles;
    private final EditText input;
    private OnSentMessageListener listener;

    /**
     * This stub passes attrs only to LinearLayout, so chat styling attributes set in layout XML do
     * nothing here, unlike the library's ChatView, which reads its own styled attributes for
     * bubble colours and the send button.
     */
    public ChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        scroll = new ScrollView(context);
        bubbles = new LinearLayout(context);
        bubbles.setOrientation(VERTICAL);
        scroll.addView(bubbles);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout row = new LinearLayout(context);
        input = new EditText(context);
        row.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setText("Send");
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = input.getText().toString();
                if (text.isEmpty()) {
                    return;
                }
                ChatMessage message = new ChatMessage(text, System.currentTimeMillis(), ChatMessage.Type.SENT);
                if (listener == null || listener.sendMessage(message)) {
                    addMessage(message);
                }
                input.setText("");
            }
        });
        row.addView(send);
        addView(row);
    }

    public void setOnSentMessageListener(OnSentMessageListener listener) {
        this.listener = listener;
    }

    public void addMessage(ChatMessage message) {
        boolean sent = message.getType() == ChatMessage.Type.SENT;
        TextView bubble = new TextView(getContext());
        bubble.setText(message.getMessage());
        bubble.setPadding(24, 12, 24, 12);
        bubble.setTextColor(sent ? Color.WHITE : Color.BLACK);
        bubble.setBackgroundColor(sent ? Color.rgb(21, 101, 192) : Color.rgb(224, 224, 224));
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = sent ? Gravity.END : Gravity.START;
        params.setMargins(16, 8, 16, 8);
        bubbles.addView(bubble, params);
        scroll.post(new Runnable() {
            @Override
            public void run() {
                scroll.fullScroll(View.FOCUS_DOWN);
            }
        });
    }
}
