/*
 * Checks the notification list reached from the home screen's bell. It covers pages loading as the
 * list is scrolled to its end, the empty view when `server.notifications` is cleared, and a page
 * that failed being requested again on a later scroll. Each test signs a member in, launches home,
 * taps the bell, asserts the started intent targets NotificationActivity and launches that intent.
 */
package baba.matka.android.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.util.List;

import baba.matka.android.Connection.AppConfig;
import baba.matka.android.R;
import baba.matka.android.StandInTestBase;
import standin.Host;

public class NotificationTest extends StandInTestBase {

    private NotificationActivity openFromTheBell() throws Exception {
        signIn("9876543210");
        HomePageActivity home = launch(HomePageActivity.class);
        click(home.findViewById(R.id.notification_icon));
        // The intent the bell tap really started is launched, so any extras the app puts on it
        // reach the screen.
        Intent bell = nextStartedActivity();
        assertEquals(NotificationActivity.class.getName(), bell.getComponent().getClassName());
        return launch(NotificationActivity.class, bell);
    }

    @Test
    public void pagesLoadAsTheListEnds() throws Exception {
        NotificationActivity screen = openFromTheBell();
        RecyclerView list = screen.findViewById(R.id.list_notification);
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 11);
        List<String> shown = Host.visibleTexts(list);
        assertTrue(shown.toString(), shown.containsAll(List.of("Result", "NOON STAR result 780-52-499.", "2025-05-09 18:00:00")));
        list.scrollBy(0, 10000);
        // The first page holds 11 items and scrolling to the end brings the total to 15.
        waitFor("the next page", () -> list.getAdapter().getItemCount() == 15);
        list.scrollBy(0, 10000);
        Host.settle(300);
        assertTrue(Host.visibleTexts(list).contains("Welcome to the game."));
        // A further scroll past the last page must add nothing, so the count stays at 15.
        assertEquals(15, list.getAdapter().getItemCount());
    }

    @Test
    public void noneShowsTheEmptyView() throws Exception {
        server.notifications.clear();
        NotificationActivity screen = openFromTheBell();
        waitFor("the empty view", () -> screen.findViewById(R.id.layout_default).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.list_notification).getVisibility());
    }

    @Test
    public void aFailedPageIsAskedForAgain() throws Exception {
        NotificationActivity screen = openFromTheBell();
        RecyclerView list = screen.findViewById(R.id.list_notification);
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 11);
        // The backend is cut off just before the scroll that asks for the next page, so that
        // request fails and shows the toast.
        backendUnreachable();
        list.scrollBy(0, 10000);
        waitFor("the failure", () -> "Something Went Wrong".equals(latestToast()));
        backendAnswers(500);
        // Scrolling up and back down triggers the end-of-list load again; with the backend
        // answering 500 this attempt fails too.
        list.scrollBy(0, -100);
        list.scrollBy(0, 10000);
        Host.settle(1000);
        // Restores the working base URL. Only then may the repeated request bring the count to 15,
        // which proves the failed page was asked for again rather than skipped.
        AppConfig.BASE_URL = server.baseUrl();
        list.scrollBy(0, -100);
        list.scrollBy(0, 10000);
        waitFor("the next page", () -> list.getAdapter().getItemCount() == 15);
    }
}
