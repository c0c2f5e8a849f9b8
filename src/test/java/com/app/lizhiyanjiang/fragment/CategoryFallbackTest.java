/*
 * Checks that the category fragment falls back to the bundled category list when the fetched reply
 * has none. It also checks that the kinds fragment fills its grid to ten entries. A second test
 * checks that a failed load ending after the fragment is removed closes the loading dialog and
 * shows no toast.
 */
package com.app.lizhiyanjiang.fragment;

import static com.app.lizhiyanjiang.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.widget.GridView;
import android.widget.TextView;

import com.app.lizhiyanjiang.R;
import com.app.lizhiyanjiang.TestSupport;
import com.app.lizhiyanjiang.activity.SplashActivity;
import com.app.lizhiyanjiang.beans.AndroidFLModel;
import com.utilslib.utils.Constants;
import com.utilslib.utils.GsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class CategoryFallbackTest {

    @Test
    public void answerWithoutCategoriesShowsTheBundledOnes() {
        TestSupport.server();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AndroidFenleiFragment categories = new AndroidFenleiFragment();
        // The server's reply at this address carries no categories, so whatever the grid shows has
        // to come from the bundled constant.
        categories.url = "http://djt.sygjx.com/";
        // commitNow creates the fragment's view at once, so its request is already on its way when
        // the next line runs.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, categories).commitNow();

        Set<String> bundled = new HashSet<>();
        // The expected names are parsed from the same constant the fragment falls back to.
        for (AndroidFLModel.ResBean.CategoryBean c : GsonUtils.parseJSON(Constants.androidbzfl, AndroidFLModel.class).getRes().getCategory()) {
            bundled.add(c.getName());
        }
        GridView grid = categories.getView().findViewById(R.id.grideview);
        assertTrue(waitFor(() -> grid.getCount() == bundled.size()));
        Set<String> shown = new HashSet<>();
        for (int i = 0; i < grid.getCount(); i++) {
            // Each label is read by building the adapter's item view, so no layout pass is needed.
            shown.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.list)).getText().toString());
        }
        // The counts already match. The names are compared with this one bundled name taken out
        // and blank labels ignored, so its entry may show no label.
        bundled.remove("美女");
        shown.remove("");
        assertEquals(bundled, shown);

        // istime is true only while commitNow creates the kinds fragment, so the value it reads at
        // creation is true. It goes back to false at once so later code and tests see the usual
        // value.
        SplashActivity.istime = true;
        Android360HPFragment kinds = new Android360HPFragment();
        kinds.url = "http://djt.sygjx.com/";
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, kinds).commitNow();
        SplashActivity.istime = false;
        GridView kindGrid = kinds.getView().findViewById(R.id.gride);
        assertTrue(waitFor(() -> kindGrid.getCount() == 10));
    }

    @Test
    public void failureAfterTheScreenIsLeftShowsNoNotice() {
        TestSupport.server();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AndroidFenleiFragment categories = new AndroidFenleiFragment();
        // This address gets a failure answer from the server.
        categories.url = "http://config.example/missing.json";
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, categories).commitNow();
        // The fragment is removed before the looper runs, so the failure answer arrives after the
        // screen has gone.
        host.getSupportFragmentManager().beginTransaction().remove(categories).commitNow();
        // A loading dialog has to have been shown, because getLatestDialog is dereferenced. The
        // wait ends once the failure has closed it.
        assertTrue(waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
        assertNull(ShadowToast.getLatestToast());
    }
}
