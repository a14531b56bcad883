package com.app.jdxsxp.video;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.jdxsxp.R;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Test helpers of the video screens. */
final class Views {
    private Views() {
    }

    /** The views of a type under root, in layout order. */
    static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        // The root counts too, and children follow their parent depth-first, which gives layout
        // order.
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /** A fragment that nothing in the app starts, shown in a plain host activity. */
    static <F extends Fragment> F host(F fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow leaves the fragment's view created when this returns, so callers can look up
        // its children at once.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** The list of the pager page whose "p" argument is index. */
    static RecyclerView page(FragmentManager fm, int index) {
        for (Fragment f : fm.getFragments()) {
            // Fragments without a "p" argument read as -1 and never match. A page whose view is
            // not yet made is skipped, so callers get null and wait.
            if (f.getArguments() != null && f.getArguments().getInt("p", -1) == index && f.getView() != null) {
                return f.getView().findViewById(R.id.list);
            }
        }
        return null;
    }

    /** Scrolls the list to its last item the way a fling ends: the scroll state settles to idle. */
    static void scrollToEnd(RecyclerView list) {
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        // Three seconds of main-looper time let the smooth scroll finish and the scroll state
        // return to idle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }
}
