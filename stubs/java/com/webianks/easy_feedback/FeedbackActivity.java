// Stand-in for the easy-feedback library's screen (not served by any registry here): the user
// writes feedback and sends it as an e-mail through whichever app takes it.
package com.webianks.easy_feedback;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

public class FeedbackActivity extends AppCompatActivity {
    public static final String FEEDBACK_ADDRESS = "feedback@entertainment-hub.example";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText text = new EditText(this);
        text.setHint("Your feedback");
        Button send = new Button(this);
        send.setText("Send");
        send.setOnClickListener(v -> {
            startActivity(Intent.createChooser(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + FEEDBACK_ADDRESS))
                    .putExtra(Intent.EXTRA_SUBJECT, "Feedback")
                    .putExtra(Intent.EXTRA_TEXT, text.getText().toString()), "Send feedback"));
            finish();
        });
        layout.addView(text);
        layout.addView(send);
        setContentView(layout);
    }
}
