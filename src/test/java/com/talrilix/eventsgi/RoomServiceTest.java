/*
 * Exercises the room-service flow under Concierge: the menu feed for a chosen hotel id, item
 * detail with quantity controls, the shared L3App.basket, the basket screen's totals, removal and
 * emptying, and the order post. The helpers chain screens through ActivityGroupConcierge.manager
 * and read back its current activity after idle(). The basket is static app state, so every unit
 * added within a test shows on every later screen of that test. A submission is checked both by
 * the server's recorded con_message.ashx posts and by the basket becoming empty.
 */
package com.talrilix.eventsgi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class RoomServiceTest extends AppTestBase {

	private SharedPreferences prefs() {
		return app.getSharedPreferences(app.getString(R.string.PREFS_NAME), 0);
	}

	/** Opens Concierge → Room Service for the guest Ann in room 12, as hotel hotelId. */
	private ActivityRoomService openMenu(int hotelId) {
		Settings.setConciergeUser(prefs(), new ConciergeUserSettings("Ann", "12", "555"));
		openTab(startApp(), "Concierge");
		app.getConfig().setAppId(hotelId);
		ActivityConcierge concierge = (ActivityConcierge) ActivityGroupConcierge.manager.getCurrentActivity();
		// Linear search for the RoomService button; it must exist, or get(i) throws.
		int i = 0;
		while (app.getConciergeButtons().get(i).getFeature() != L3App.Feature.RoomService) i++;
		concierge.gridview.performItemClick(null, i, i);
		idle();
		return (ActivityRoomService) ActivityGroupConcierge.manager.getCurrentActivity();
	}

	private ActivityRoomServiceItemDetail openItem(ActivityRoomService menu, int position) {
		menu.lv.performItemClick(null, position, position);
		idle();
		return (ActivityRoomServiceItemDetail) ActivityGroupConcierge.manager.getCurrentActivity();
	}

	private ActivityRoomServiceBasket openBasket(ActivityRoomService menu) {
		menu.butViewOrder.performClick();
		idle();
		return (ActivityRoomServiceBasket) ActivityGroupConcierge.manager.getCurrentActivity();
	}

	/** Adds count of the menu's item at position through its detail screen. */
	private void add(ActivityRoomService menu, int position, String count) {
		ActivityRoomServiceItemDetail detail = openItem(menu, position);
		detail.rsiNoToAdd.setText(count);
		detail.butAddToBasket.performClick();
		idle();
	}

	private static void yes() {
		// Answers the most recently shown dialog with its positive button.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void menuFromTheStandInWithTheOrderButton() {
		ActivityRoomService menu = openMenu(1);
		// Three items in feed order: Pot of tea at £3.50, Club sandwich at £9.25, and Morning
		// newspaper with no price.
		assertEquals(3, menu.lv.getAdapter().getCount());
		View row = menu.lv.getAdapter().getView(1, null, menu.lv);
		assertEquals("Club sandwich", text(row, R.id.RoomServiceListItemName));
		assertEquals("£9.25", text(row, R.id.RoomServiceListItemPrice));
		assertEquals(View.VISIBLE, menu.butViewOrder.getVisibility());
	}

	@Test
	public void addingTwoOfAnItem() {
		ActivityRoomService menu = openMenu(1);
		ActivityRoomServiceItemDetail detail = openItem(menu, 0);
		assertEquals("Pot of tea", detail.rsiName.getText().toString());
		assertEquals("£3.50", detail.rsiPrice.getText().toString());
		// One tap on the add button raises the quantity to 2, so the field starts at 1.
		detail.butAddItem.performClick();
		detail.butAddToBasket.performClick();
		idle();
		// getItemTotal counts units, 2 here, not distinct items; after adding, the group is back
		// on the menu list.
		assertEquals(2, L3App.basket.getItemCount(detail.menuItem));
		assertEquals(2, L3App.basket.getItemTotal());
		assertTrue(menu.lv.isShown());
	}

	@Test
	public void basketTotals() {
		ActivityRoomService menu = openMenu(1);
		add(menu, 0, "2");
		add(menu, 1, "1");
		ActivityRoomServiceBasket basket = openBasket(menu);
		// The basket lists one row per unit, so 2 teas and 1 sandwich make 3 rows; the total is 2
		// × 3.50 + 9.25 = 16.25.
		assertEquals(3, basket.lv.getAdapter().getCount());
		assertEquals("3 items", basket.tvItemTotal.getText().toString());
		assertEquals("£16.25", basket.tvTotalPrice.getText().toString());
	}

	@Test
	public void removingAnEntry() {
		ActivityRoomService menu = openMenu(1);
		add(menu, 0, "1");
		add(menu, 1, "1");
		ActivityRoomServiceBasket basket = openBasket(menu);
		// Tapping row 0 only asks for confirmation. Removal happens on yes, leaving the sandwich,
		// whose price becomes the total.
		basket.lv.performItemClick(null, 0, 0);
		yes();
		assertEquals(1, basket.lv.getAdapter().getCount());
		assertEquals("Club sandwich", L3App.basket.getItems().get(0).getTitle());
		assertEquals("£9.25", basket.tvTotalPrice.getText().toString());
	}

	@Test
	public void emptying() {
		ActivityRoomService menu = openMenu(1);
		add(menu, 0, "2");
		ActivityRoomServiceBasket basket = openBasket(menu);
		// Empty Basket is chosen by menu item id and also needs confirming; afterwards Submit is
		// disabled because nothing is left.
		basket.onOptionsItemSelected(new RoboMenuItem(R.id.RoomServiceBasketContextMenuEmptyBasket));
		yes();
		assertTrue(L3App.basket.isEmpty());
		assertEquals("0 items", basket.tvItemTotal.getText().toString());
		assertFalse(basket.butSubmitOrder.isEnabled());
	}

	@Test
	public void sendingTheOrder() {
		ActivityRoomService menu = openMenu(1);
		add(menu, 0, "2");
		add(menu, 1, "1");
		ActivityRoomServiceBasket basket = openBasket(menu);
		int before = server.getPosts("con_message.ashx").size();
		basket.butSubmitOrder.performClick();
		yes();
		List<Map<String, String>> posts = server.getPosts("con_message.ashx");
		assertEquals(before + 1, posts.size());
		Map<String, String> post = posts.get(posts.size() - 1);
		// The order goes out as a message with the guest's room 12 and type 5, and each unit
		// appears as its own "--- title ---" block. Splitting with limit -1 keeps trailing empty
		// pieces, so the number of occurrences is the number of pieces minus 1.
		assertEquals("12", post.get("roomID"));
		assertEquals("5", post.get("rt"));
		assertEquals(2, post.get("message").split("--- Pot of tea ---", -1).length - 1);
		assertEquals(1, post.get("message").split("--- Club sandwich ---", -1).length - 1);
		// After a successful send the basket is cleared, Submit is disabled and the group is back
		// on the menu.
		assertTrue(L3App.basket.isEmpty());
		assertFalse(basket.butSubmitOrder.isEnabled());
		assertTrue(menu.lv.isShown());
	}

	@Test
	public void refreshShowsTheNewMenuOnlyWhenItArrives() {
		ActivityRoomService menu = openMenu(1);
		// Switching to hotel 2 before the refresh makes the fetched feed the one-item menu, so the
		// count drops from 3 to 1 only after idle().
		app.getConfig().setAppId(2);
		menu.onOptionsItemSelected(new RoboMenuItem(R.id.NewsContextItemRefresh));
		// a layout pass while the new menu is still on its way
		menu.lv.layout(0, 0, 480, 801);
		idle();
		assertEquals(1, menu.lv.getAdapter().getCount());
	}

	@Test
	public void basketDisabledHidesTheButtonAndControls() {
		// Hotel 2's menu has the basket turned off: there is no View Order button, and the detail
		// screen has no basket controls.
		ActivityRoomService menu = openMenu(2);
		assertEquals(1, menu.lv.getAdapter().getCount());
		assertEquals(View.GONE, menu.butViewOrder.getVisibility());
		assertEquals(View.GONE, openItem(menu, 0).basketControls.getVisibility());
	}

	@Test
	public void freeItemShowsNoPrice() {
		ActivityRoomService menu = openMenu(1);
		// Row 2 is the free Morning newspaper: its price is hidden, yet its basket controls stay,
		// so free items can still be ordered.
		View row = menu.lv.getAdapter().getView(2, null, menu.lv);
		assertEquals(View.GONE, row.findViewById(R.id.RoomServiceListItemPrice).getVisibility());
		ActivityRoomServiceItemDetail detail = openItem(menu, 2);
		assertEquals("Morning newspaper", detail.rsiName.getText().toString());
		assertEquals(View.GONE, detail.rsiPrice.getVisibility());
		assertEquals(View.VISIBLE, detail.basketControls.getVisibility());
	}

	@Test
	public void zeroOrTextQuantityGivesTheToast() {
		ActivityRoomService menu = openMenu(1);
		for (String count : new String[] {"0", "two"}) {
			// Resetting the toasts lets each pass read its own message. Both "0" and "two" give
			// the same error and add nothing.
			ShadowToast.reset();
			add(menu, 0, count);
			assertEquals(app.getString(R.string.RoomServiceMenuItemAddEmptyBasketSubmitError), ShadowToast.getTextOfLatestToast());
		}
		assertTrue(L3App.basket.isEmpty());
	}

	@Test
	public void emptyBasketGivesTheToast() {
		ActivityRoomService menu = openMenu(1);
		add(menu, 0, "1");
		ActivityRoomServiceBasket basket = openBasket(menu);
		int before = server.getPosts("con_message.ashx").size();
		// a second tap before the first confirmation is answered
		basket.butSubmitOrder.performClick();
		// Both confirmations are shown before either is answered. The first sends the order and
		// empties the basket, so the second finds the basket empty and shows the error, leaving
		// exactly one new post.
		AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
		basket.butSubmitOrder.performClick();
		AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
		first.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		second.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(app.getString(R.string.RoomServiceEmptyBasketError), ShadowToast.getTextOfLatestToast());
		assertEquals(before + 1, server.getPosts("con_message.ashx").size());
	}

	@Test
	public void noGuestDetailsGivesTheWarning() {
		ActivityRoomService menu = openMenu(1);
		add(menu, 0, "1");
		// The guest details are cleared after a unit has been added and before the basket opens.
		Settings.setConciergeUser(prefs(), null);
		ActivityRoomServiceBasket basket = openBasket(menu);
		int before = server.getPosts("con_message.ashx").size();
		// This tap opens a removal dialog that is never answered, so the unit stays. yes()
		// confirms the submit dialog shown after it, which produces the missing-details warning,
		// with no post and 1 unit still in the basket.
		basket.lv.performItemClick(null, 0, 0);
		basket.butSubmitOrder.performClick();
		yes();
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("provide your information"));
		assertEquals(before, server.getPosts("con_message.ashx").size());
		assertEquals(1, L3App.basket.getItemTotal());
	}
}
