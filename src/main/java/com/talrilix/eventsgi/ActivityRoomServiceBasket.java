/*
 * Shows the room-service basket kept in the shared L3App.basket, lets the user remove one entry or
 * empty it, and sends the order as a concierge message. Every basket change goes through
 * setListAdapter, which rebuilds the adapter over the basket's items and then calls updateUI to
 * refresh the item count, the price total and the submit button. Submitting asks for confirmation
 * and then runs SendRoomServiceTask. The task checks preconditions on the UI thread, posts the
 * message in the background and, on success, clears the basket and goes back in the concierge
 * group. The context, section, feature, settings and state fields come from L3Activity.
 */
package com.talrilix.eventsgi;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

public class ActivityRoomServiceBasket extends L3Activity {


    /**
     * Static and shared by instances of this activity; the send task replaces it with a dialog
     * from Tools before showing it.
     */
    public static ProgressDialog progress;

    public ListView lv;

    public TextView tvItemTotal, tvTotalPrice, butSubmitOrder;

    public AdapterRoomServiceMenuList adapter;

    /**
     * Null when no valid concierge user is stored. In that case the dialogs show an empty room id
     * and the send task refuses to run.
     */
    public ConciergeUserSettings conciergeUser;

    /**
     * Written by SendRoomServiceTask.doInBackground and read by its onPostExecute.
     */
    private APIMessageResult reply;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.roomservicebasket);

        this.context = ((L3App) getApplicationContext());
        progress = new ProgressDialog(this.context);
        this.section = L3App.Section.Concierge;
        // feature is later passed to the message send in SendRoomServiceTask, so it must be set
        // before any order can go out.
        this.feature = L3App.Feature.RoomService;

        // get the user settings
        this.conciergeUser = Settings.getConciergeUser(context.getConfig(), this.settings);

        this.butSubmitOrder = (TextView) findViewById(R.id.RoomServiceBasketOrderButton);

        this.lv = (ListView) findViewById(R.id.RoomServiceBasketListView);
        // This call has to come after lv is assigned, because setListAdapter returns without doing
        // anything while lv is null; it also makes the first updateUI call.
        setListAdapter();
        this.lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    final int position, long id) {

                // position is captured when the row is clicked, so Yes removes the entry at that
                // index from the basket list and then rebuilds the adapter so the rows and totals
                // match.
                final DialogInterface.OnClickListener dialogClickListener =
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                    int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        L3App.basket.getItems()
                                                .remove(position);
                                        setListAdapter();
                                        dialog.dismiss();
                                        break;

                                    case DialogInterface.BUTTON_NEGATIVE:
                                        // User clicked 'nope'
                                        dialog.dismiss();
                                        break;
                                }
                            }
                        };
                AlertDialog.Builder builder =
                        new AlertDialog.Builder(getParent());
                // The prompt is filled with the basket's item total and the room id, or an empty
                // string when no concierge user is set.
                builder.setMessage(
                        String.format(
                                getString(R.string.RoomServiceBasketRemoveItemDialogText),
                                L3App.basket.getItemTotal(),
                                ActivityRoomServiceBasket.this.conciergeUser == null ? ""
                                        : ActivityRoomServiceBasket.this.conciergeUser.getRoomId()))
                        .setTitle(R.string.RoomServiceBasketRemoveItemDialogTitleText)
                        .setPositiveButton("Yes", dialogClickListener)
                        .setNegativeButton("No", dialogClickListener).show();
            }
        });

        this.butSubmitOrder.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // An empty basket gets a toast instead of the confirmation dialog; the task checks
                // this again before sending.
                if (L3App.basket.isEmpty()) {
                    Toast.makeText(ActivityRoomServiceBasket.this.context,
                            R.string.RoomServiceEmptyBasketError,
                            Toast.LENGTH_SHORT).show();
                } else {
                    final DialogInterface.OnClickListener dialogClickListener =
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                        int which) {
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            // yes clicked - send order
                                            new SendRoomServiceTask().execute();
                                            dialog.dismiss();
                                            break;

                                        case DialogInterface.BUTTON_NEGATIVE:
                                            // User clicked 'nope'
                                            dialog.dismiss();
                                            break;
                                    }
                                }
                            };
                    AlertDialog.Builder builder =
                            new AlertDialog.Builder(getParent());
                    builder.setMessage(
                            String.format(
                                    "Send room service order for %s items to room %s?",
                                    L3App.basket.getItemTotal(),
                                    ActivityRoomServiceBasket.this.conciergeUser == null ? ""
                                            : ActivityRoomServiceBasket.this.conciergeUser.getRoomId()))
                            .setTitle("Confirm Request")
                            .setPositiveButton("Yes", dialogClickListener)
                            .setNegativeButton("No", dialogClickListener)
                            .show();
                }
            }
        });
    }

    /**
     * Rebuilds every basket-dependent widget from L3App.basket; submit stays enabled only while
     * the basket has entries.
     */
    private void updateUI() {
        // update the UI
        updateItemTotal();

        updatePrice();

        boolean enableControls = !L3App.basket.isEmpty();

        // Views are looked up lazily, so these helpers work even before their fields are assigned.
        // This is the case for the totals when setListAdapter first runs in onCreate.
        if (this.butSubmitOrder == null) {
            this.butSubmitOrder =
                    (TextView) findViewById(R.id.RoomServiceBasketOrderButton);
        }
        this.butSubmitOrder.setEnabled(enableControls);
    }

    private void updateItemTotal() {
        if (this.tvItemTotal == null) {
            this.tvItemTotal =
                    (TextView) findViewById(R.id.RoomServiceBasketItemTotal);
        }
        // Example: an item total of 3 gives "3 items".
        this.tvItemTotal.setText(String.format("%s items",
                String.valueOf(L3App.basket.getItemTotal())));
    }

    private void updatePrice() {
        if (this.tvTotalPrice == null) {
            this.tvTotalPrice =
                    (TextView) findViewById(R.id.RoomServiceBasketTotalPrice);
        }
        // The configured currency string is put directly before the total with no space; currency
        // "$" and total string "12.50" give "$12.50".
        this.tvTotalPrice.setText(String.format("%s%s",
                context.getConfig().getCurrency(), L3App.basket.getTotalString()));
    }

    /**
     * Builds a new adapter on each call instead of refreshing the old one. The adapter is flagged
     * as a basket list and given the basket's items, then updateUI refreshes the totals.
     */
    private void setListAdapter() {
        // The old adapter is detached first. With no list view there is nothing to bind, so the
        // method returns before creating an adapter or calling updateUI.
        if (this.lv != null) {
            this.lv.setAdapter(null);
        } else {
            return;
        }
        this.adapter = new AdapterRoomServiceMenuList(getParent());
        this.adapter.isBasketList = true;
        if (L3App.basket != null) {
            this.adapter.items = L3App.basket.getItems();
        }
        this.lv.setAdapter(this.adapter);
        updateUI();
    }

    /**
     * Refreshing on resume makes the totals and the submit button reflect basket changes made on
     * other screens of the group.
     */
    @Override
    public void onResume() {
        // when the view is restored, update UI
        updateUI();
        super.onResume();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = this.getMenuInflater();
        if (menu != null) {
            menu.clear();
        }
        inflater.inflate(R.menu.roomservicebasketcontextmenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case R.id.RoomServiceBasketContextMenuEmptyBasket:
                final DialogInterface.OnClickListener dialogClickListener =
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                    int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        // Clearing the list returned by getItems empties the
                                        // basket in place; the rebuilt adapter then shows no rows,
                                        // and updateUI disables submit.
                                        L3App.basket.getItems().clear();
                                        setListAdapter();
                                        dialog.dismiss();
                                        break;

                                    case DialogInterface.BUTTON_NEGATIVE:
                                        // User clicked 'nope'
                                        dialog.dismiss();
                                        break;
                                }
                            }
                        };
                AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
                builder.setMessage(
                        getString(R.string.RoomServiceBasketEmptyItemDialogText))
                        .setTitle(R.string.RoomServiceBasketEmptyItemDialogTitleText)
                        .setPositiveButton("Yes", dialogClickListener)
                        .setNegativeButton("No", dialogClickListener)
                        .show();
                handled = true;
                break;
            default:
                // pass control
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        return this.state;
    }

    @Override
    public void onBackPressed() {
        ActivityGroupConcierge.group.back();
    }

    @Override
    public void onDestroy() {
        // Detaches the adapter so the list stops referencing it once the activity is destroyed.
        this.lv.setAdapter(null);
        super.onDestroy();
    }

    /**
     * Sends the whole basket as one message. onPreExecute checks, in order, for an empty basket,
     * no connectivity and a missing concierge user. Each failure shows its own message and cancels
     * the task, so onCancelled runs instead of onPostExecute.
     */
    private class SendRoomServiceTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            if (L3App.basket.isEmpty()) {
                Toast.makeText(ActivityRoomServiceBasket.this.context,
                        R.string.RoomServiceEmptyBasketError,
                        Toast.LENGTH_SHORT).show();
                this.cancel(true);
            } else if (!Tools.Connectivity.isConnected(ActivityRoomServiceBasket.this.context)) {
                Tools.Connectivity.getNoConnectivityError(ActivityRoomServiceBasket.this.context)
                        .show();
                this.cancel(true);
            } else if (ActivityRoomServiceBasket.this.conciergeUser == null) {
                ConciergeUserSettings.showInvalidSettingsWarning(getParent());
                this.cancel(true);
            } else {
                // The progress dialog is shown only when every check passes; onCancelled and
                // onPostExecute check for null before dismissing.
                progress = (ProgressDialog) Tools.getProgressDialog(
                        getParent(), "Sending order...");
                progress.show();
            }

        }

        @Override
        protected Void doInBackground(Void... params) {
            // The body has one line per basket entry, so an item added three times appears three
            // times. For two entries titled Tea the text is the header with the item total, then
            // "\n--- Tea ---" twice, then "\n\nEnd of order".
            String message =
                    String.format("Room Service order for %s items as follows:\n",
                            L3App.basket.getItemTotal());
            for (APIMenuItem ri : L3App.basket.getItems()) {
                message += String.format("\n--- %s ---", ri.getTitle());
            }
            message += "\n\nEnd of order";

            // The message is sent as a ServiceBooking from the stored concierge user and addressed
            // by the inherited feature; the reply is kept for onPostExecute.
            APIMessagePost toSend = new APIMessagePost(
                    ActivityRoomServiceBasket.this.conciergeUser, message,
                    APIMessageType.ServiceBooking);
            ActivityRoomServiceBasket.this.reply = toSend.send(
                    ActivityRoomServiceBasket.this.context, feature);

            return null;
        }

        @Override
        protected void onCancelled() {
            if (progress != null) {
                progress.dismiss();
            }

            super.onCancelled();
        }

        @Override
        protected void onPostExecute(Void v) {
            if (progress != null) {
                progress.dismiss();
            }

            String title;
            String content;
            // The title and content are chosen from the same reply result: success gives the
            // confirmation pair, failure gives the problem pair.
            if (ActivityRoomServiceBasket.this.reply.getResult()) {
                title = "Your room service request has been sent.";
            } else {
                title = "There was a problem!";
            }

            // setup notification text
            if (ActivityRoomServiceBasket.this.reply.getResult()) {
                content =
                        "The concierge will notify you when your order is being processed";
            } else {
                content =
                        "Sorry, there was a problem when sending your order. Please try again later.";
            }

            // show the result dialog
            Tools.showAlertDialog(getParent(), title, content, "Ok", false);

            // Only a successful send clears the basket, refreshes the widgets and returns to the
            // previous screen. After a failure the basket stays as it was, so the order can be
            // sent again.
            if (ActivityRoomServiceBasket.this.reply.getResult()) {
                L3App.basket.clear();
                updateUI();
                ActivityGroupConcierge.group.back();
            }
        }
    }


}
