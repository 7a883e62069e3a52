package com.solrodex.wcamobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.solrodex.wcamobile.bll.PopupMenu;
import com.solrodex.wcamobile.fragmentsv2.CardCustomerFragment;
import com.solrodex.wcamobile.fragmentsv2.CardWcaNowFragment;

import java.util.ArrayList;
import java.util.List;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.recyclerview.internal.CardArrayRecyclerViewAdapter;

/** The user's part on the home screen's WCA Now and Customers tabs and the screens they open. */
public final class HomeDriver {

    private HomeDriver() {
    }

    /** Forgets the activity starts asked for so far (activation may ask for the home screen twice). */
    public static void forgetStarts(Activity activity) {
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // already handled
        }
    }

    public static CardWcaNowFragment wcaNow(LaunchV2 home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof CardWcaNowFragment) {
                return (CardWcaNowFragment) f;
            }
        }
        throw new AssertionError("no WCA Now tab");
    }

    public static RecyclerView cardList(LaunchV2 home) {
        return wcaNow(home).getView().findViewById(R.id.scroll);
    }

    public static List<Card> cards(LaunchV2 home) {
        List<Card> cards = new ArrayList<>();
        CardArrayRecyclerViewAdapter adapter = (CardArrayRecyclerViewAdapter) cardList(home).getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            cards.add(adapter.getItem(i));
        }
        return cards;
    }

    /** Waits until the WCA Now tab shows its cards; returns them. */
    public static List<Card> waitForCards(LaunchV2 home) {
        AppDriver.runUntil(() -> wcaNow(home).getView() != null && !cards(home).isEmpty()
                && cardList(home).isShown(), 60_000);
        return cards(home);
    }

    /** The view of the first card of the type on the tab (laid out: the tests use a tall screen). */
    public static View cardView(LaunchV2 home, Class<? extends Card> type) {
        List<Card> cards = cards(home);
        for (int i = 0; i < cards.size(); i++) {
            if (type.isInstance(cards.get(i))) {
                int position = i;
                RecyclerView list = cardList(home);
                list.scrollToPosition(position);
                AppDriver.runUntil(() -> list.findViewHolderForAdapterPosition(position) != null, 60_000);
                return list.findViewHolderForAdapterPosition(position).itemView;
            }
        }
        throw new AssertionError("no card " + type.getSimpleName() + " in " + cards);
    }

    /** The view of the card on the tab that shows the text. */
    public static View cardViewWith(LaunchV2 home, String text) {
        return cardViewWith(cardList(home), text);
    }

    static View cardViewWith(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            int position = i;
            list.scrollToPosition(position);
            AppDriver.runUntil(() -> list.findViewHolderForAdapterPosition(position) != null, 60_000);
            View view = list.findViewHolderForAdapterPosition(position).itemView;
            if (findText(view, text) != null) {
                return view;
            }
        }
        throw new AssertionError("no card shows " + text);
    }

    /** Taps the home screen's tab with the title. */
    static void openTab(LaunchV2 home, String title) {
        TabLayout tabs = home.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (title.contentEquals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).select();
                return;
            }
        }
        throw new AssertionError("no tab " + title);
    }

    /** Opens the Customers tab; returns the view of the customer's card. */
    static View customerCard(LaunchV2 home, String customer) {
        openTab(home, "Customers");
        RecyclerView list = CustomerDriver.waitForFragment(home, CardCustomerFragment.class).getView().findViewById(R.id.scroll);
        AppDriver.runUntil(() -> list.getAdapter().getItemCount() > 0 && list.isShown(), 60_000);
        return cardViewWith(list, customer);
    }

    /** Opens the overflow menu of the customer's card and picks the item; returns the screen it opens. */
    static Activity pickCustomerMenu(LaunchV2 home, String customer, String item) {
        customerCard(home, customer).findViewById(R.id.card_header_inner_menu).performClick();
        AppDriver.runUntil(() -> home.getSupportFragmentManager().findFragmentByTag("MenuCustomer") != null, 60_000);
        forgetStarts(home);
        pick((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("MenuCustomer"), item);
        return AppDriver.followStart(home, 10_000);
    }

    /** Opens the overflow menu of the foreman card (its view on the WCA Now tab). */
    public static DialogFragment openForemanMenu(LaunchV2 home, View foremanCard) {
        foremanCard.findViewById(R.id.card_header_inner_menu).performClick();
        AppDriver.runUntil(() -> home.getSupportFragmentManager().findFragmentByTag("MenuForeman") != null, 60_000);
        return (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("MenuForeman");
    }

    /** Taps the item of the shown popup menu. */
    public static void pick(DialogFragment menu, String item) {
        ListView items = menu.getView().findViewById(R.id.menu_list);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (((PopupMenu) items.getAdapter().getItem(i)).PopupMenuText.equals(item)) {
                items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
                return;
            }
        }
        throw new AssertionError("no menu item " + item);
    }

    static TextView findText(View root, String text) {
        if (root instanceof TextView && text.equals(String.valueOf(((TextView) root).getText()).trim()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first shown text that starts with the prefix. */
    static TextView findTextStarting(View root, String prefix) {
        if (root instanceof TextView && String.valueOf(((TextView) root).getText()).startsWith(prefix) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextStarting(group.getChildAt(i), prefix);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the shown text as a user would: the nearest view around it that reacts to a tap. */
    static void tapText(View root, String text) {
        tap(findText(root, text), text);
    }

    static void tap(View view, String text) {
        if (view == null) {
            throw new AssertionError("no text '" + text + "' shown");
        }
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    static void tapText(Activity activity, String text) {
        tapText(activity.getWindow().getDecorView(), text);
    }

    /** Long-presses the shown text as a user would: the nearest view around it that reacts to a long press. */
    static void longPressText(Activity activity, String text) {
        View view = findText(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no text '" + text + "' shown");
        }
        while (!view.isLongClickable()) {
            view = (View) view.getParent();
        }
        view.performLongClick();
    }

    static boolean shows(Activity activity, String text) {
        return AppDriver.texts(activity).contains(text);
    }
}
