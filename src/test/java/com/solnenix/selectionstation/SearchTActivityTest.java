/*
 * Drives the search screen through a whole visit. Typing narrows the result list to one entry, and
 * tapping that entry starts the web page and finishes the search. A second search screen then
 * lists the opened entry as history. Tapping the history row copies its name into the box, and the
 * clear control empties the history list.
 */
package com.solnenix.selectionstation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solnenix.selectionstation.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SearchTActivityTest extends ScreenTest {

    /** Filter as you type, open a result (its name changed by the conversion), history shown, tapped and cleared. */
    @Test
    public void filterOpenSavesHistoryThenClear() {
        ActivityController<SearchTActivity> c = Robolectric.buildActivity(SearchTActivity.class).setup();
        final SearchTActivity search = c.get();
        final ListView results = (ListView) search.findViewById(R.id.listView);
        // The test cannot type until the list has its adapter, so it polls for one.
        ScreenWait.until(() -> results.getAdapter() != null);

        ((EditText) search.findViewById(R.id.edit_search)).setText("櫻花");
        // Filtering is not finished when setText returns, so the test waits until exactly one row
        // remains.
        ScreenWait.until(() -> results.getAdapter().getCount() == 1);
        assertEquals(View.VISIBLE, results.getVisibility());
        View row = results.getAdapter().getView(0, null, results);
        // The typed text is only part of the name, so a match on the row's full name shows the
        // filter found the right entry.
        assertEquals("櫻花學園", ((TextView) row.findViewById(R.id.tv_ss)).getText().toString());

        results.performItemClick(row, 0, 0);
        Intent opened = shadowOf(search).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        // The url is the assertion message, so a failure prints it. Only the path suffix is
        // checked, which keeps the host out of the test.
        assertTrue(opened.getStringExtra("Url"), opened.getStringExtra("Url").endsWith("/game/2"));
        // Opening a result also finishes the search screen, which is why a new one is built for
        // the history part.
        assertTrue(search.isFinishing());

        // Back on the search page the empty box shows the saved history; clear empties it.
        SearchTActivity again = Robolectric.buildActivity(SearchTActivity.class).setup().get();
        ListView history = (ListView) again.findViewById(R.id.listView_history);
        assertEquals(View.VISIBLE, history.getVisibility());
        // The history is already filled when setup returns, so no wait is needed here; the one
        // entry is the result opened above.
        assertEquals(1, history.getAdapter().getCount());
        View saved = history.getAdapter().getView(0, null, history);
        assertEquals("櫻花學園", ((TextView) saved.findViewById(android.R.id.text1)).getText().toString());

        EditText box = (EditText) again.findViewById(R.id.edit_search);
        history.performItemClick(saved, 0, 0);
        // Tapping a saved entry puts its text back in the search box.
        assertEquals("櫻花學園", box.getText().toString());
        box.setText("");
        again.findViewById(R.id.tv_clear).performClick();
        // The clear click's work only takes effect once the main looper has run, so the count is
        // read afterwards.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, history.getAdapter().getCount());
    }
}
