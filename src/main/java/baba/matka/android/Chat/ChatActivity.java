/*
 * Shows the signed-in member's messages and sends new ones. onCreate wires the views and the
 * activity-scoped DataViewModel, then subscribes once to its message list. Each emission replaces
 * the adapter and scrolls to the last message. A send goes straight through Retrofit, and on
 * success asks the view model for the list again, which reaches the same observer, so the view
 * model must exist before getMessages or sendMessage runs.
 */
package baba.matka.android.Chat;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import baba.matka.android.AdapterClasses.MessagingAdapter;
import baba.matka.android.Classes.ProgressBar;
import baba.matka.android.Connection.ApiConfig;
import baba.matka.android.Connection.AppConfig;
import baba.matka.android.Models.DataResponse;
import baba.matka.android.Models.Message;
import baba.matka.android.Mvvm.DataViewModel;
import baba.matka.android.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The member's chat with the admin. Lists the messages of getMessages.php and sends a typed message
 * with sendMessage.php, then fetches the list again.
 */
public class ChatActivity extends AppCompatActivity implements View.OnClickListener {

    public RecyclerView listMessages;
    public EditText editMessage;
    public AppCompatButton btnSend;
    public MessagingAdapter messagingAdapter;
    public LinearLayoutManager layoutManager;
    public DataViewModel mainViewModel;
    public ProgressBar progressBar;
    public String memberId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        init();
        // Runs after init, which creates the mainViewModel that getMessages reads.
        getMessages();
    }

    public final void init() {
        listMessages = findViewById(R.id.listMessages);
        editMessage = findViewById(R.id.editMessage);
        btnSend = findViewById(R.id.btnSend);
        btnSend.setOnClickListener(this);
        progressBar = new ProgressBar(this);
        // An empty string when no member is stored, for instance after logout clears this
        // preferences file; it is sent as is with each message.
        memberId = getSharedPreferences("CustomerDetails", MODE_PRIVATE).getString("CustomerId", "");
        layoutManager = new LinearLayoutManager(this);
        listMessages.setLayoutManager(layoutManager);
        // Scoped to this activity, so the same DataViewModel instance comes back after a
        // configuration change.
        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);
    }

    /**
     * Observes the shared message list once; every later fetch (after a send) lands here too.
     */
    public final void getMessages() {
        mainViewModel.getMessages(this).observe(this, new Observer<List<Message>>() {
            @Override
            public void onChanged(List<Message> messages) {
                if (messages != null) {
                    // Image rows get no tap action.
                    messagingAdapter = new MessagingAdapter(messages, ChatActivity.this, null);
                    listMessages.setAdapter(messagingAdapter);
                    // Skips the scroll for an empty list, where the last position would be -1;
                    // with five messages it scrolls to position 4, leaving the newest at the
                    // bottom.
                    if (messages.size() > 0) {
                        listMessages.scrollToPosition(messages.size() - 1);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnSend) {
            // Trimmed first, so input of only spaces counts as empty and gets the field error
            // instead of a request.
            String message = editMessage.getText().toString().trim();
            if (message.isEmpty()) {
                editMessage.setError("Enter message");
            } else {
                sendMessage(message);
            }
        }
    }

    public final void sendMessage(String message) {
        // Hidden again in both callbacks, so the dialog closes whether the call answers or fails.
        progressBar.showDialog();
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.sendMessage(memberId, message);
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                progressBar.hideDiaolg();
                // Counts as sent only when the HTTP code is 2xx and the body's status is "success"
                // in any letter case; anything else shows the toast.
                if (response.isSuccessful() && response.body().getStatus().equalsIgnoreCase("success")) {
                    // The field is cleared only after a confirmed send, so a failed message stays
                    // in place for another try.
                    editMessage.setText("");
                    // The returned LiveData is ignored here; the refreshed list arrives through
                    // the observer registered in getMessages.
                    mainViewModel.getMessages(ChatActivity.this);
                } else {
                    Toast.makeText(getApplicationContext(), "Message not sent", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                progressBar.hideDiaolg();
                Toast.makeText(getApplicationContext(), "Network Connection Failure", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
