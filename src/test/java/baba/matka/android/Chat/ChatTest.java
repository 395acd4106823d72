/*
 * Checks the chat screen against messages held by the server. The first test waits for the
 * greeting, sends a typed message and expects it shown, stored last on the server and cleared from
 * the input. The second test adds a type "5" message before launch and expects two rows, with that
 * message's text not shown.
 */
package baba.matka.android.Chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import baba.matka.android.R;
import baba.matka.android.StandInTestBase;
import standin.Host;
import standin.StandInServer;

public class ChatTest extends StandInTestBase {

    @Test
    public void showsTheMessagesAndSendsATypedOne() {
        signIn("9876543210");
        ChatActivity chat = launch(ChatActivity.class);
        RecyclerView messages = chat.findViewById(R.id.listMessages);
        waitFor("the messages", () -> Host.visibleTexts(messages).contains("Hello, how can we help you?"));
        ((EditText) chat.findViewById(R.id.editMessage)).setText("Is NOON STAR open?");
        click(chat.findViewById(R.id.btnSend));
        waitFor("the sent message", () -> Host.visibleTexts(messages).contains("Is NOON STAR open?"));
        // The sent message is compared with the last entry of server.messages, so the server must
        // append it at the end.
        assertEquals("Is NOON STAR open?", server.messages.get(server.messages.size() - 1).content);
        assertTrue(((EditText) chat.findViewById(R.id.editMessage)).getText().toString().isEmpty());
    }

    @Test
    public void aMessageOfAnotherTypeGetsAnEmptyRow() {
        signIn("9876543210");
        StandInServer.ChatMessage other = new StandInServer.ChatMessage();
        other.id = "M90";
        other.memberId = server.member("9876543210").id;
        other.type = "5";
        other.userName = "Game Admin";
        other.content = "Points added";
        other.timestamp = "2025-05-10 10:00:00";
        // The message is added before launch so that the first load includes it.
        server.messages.add(other);
        ChatActivity chat = launch(ChatActivity.class);
        RecyclerView messages = chat.findViewById(R.id.listMessages);
        waitFor("the messages", () -> Host.visibleTexts(messages).contains("Hello, how can we help you?"));
        // Two children are expected: the greeting and a row for the type "5" message that shows
        // none of its text.
        assertEquals(2, messages.getChildCount());
        assertFalse(Host.visibleTexts(messages).contains("Points added"));
    }
}
