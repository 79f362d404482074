/*
 * Shows the tables of one training room in an endless gallery, on top of
 * AbstractTrainningRoomActivity. onCreate measures the table-number background, cuts the number
 * strip into bitmaps for TrainingRoomTableAdapter, registers gameStartListener under 49184 and
 * asks for page 1 of dstId. The overridden hooks then connect the base class to the gallery:
 * onTablesLoaded redraws it, and getRequestedPage works out which page to refresh from the
 * selected position. A 49184 push is posted to roomHandler, and onRoomNotify opens GameActivity
 * for the table. onDestroy removes the listener and recycles the bitmaps.
 */
package com.mellario.cac.gangwu.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.mellario.cac.gangwu.R;
import com.mellario.cac.maopao.GameApplication;
import com.mellario.cac.maopao.activities.AbstractTrainningRoomActivity;
import com.mellario.cac.maopao.common.util.BitmapSplitter;
import com.mellario.cac.maopao.communication.client.MessageListener;
import com.mellario.cac.maopao.views.GalleryEx;
import com.mellario.cac.maopao.xip.message.TablePlayerList;

/**
 * The tables of a training room (extra dst_id, the room's module; ZoneActivity opens it): an
 * endless gallery of TABLE_COUNT tables, the page around the selected one refreshed. A table
 * the user sits at is pushed (49184) and opens the game screen.
 */
public class TrainingRoomActivity extends AbstractTrainningRoomActivity {

    /**
     * Copied from maxTableCount when the class loads. It is both the gallery's period and the base
     * for the starting selection.
     */
    static int TABLE_COUNT = maxTableCount;

    /**
     * This is the raw gallery position. Because the selection starts at TABLE_COUNT * 1000, it
     * runs far past TABLE_COUNT, and getRequestedPage reduces it modulo TABLE_COUNT.
     */
    int selectPosition;

    /**
     * Owned by this activity: recycled and set to null in onDestroy.
     */
    Bitmap[] tableNumBitmaps;

    /**
     * Taken from a decode of the background that is recycled at once, so only these sizes are
     * kept.
     */
    int tableNumWidth;

    int tableNumHeight;

    private TrainingRoomTableAdapter tableAdapter;

    private MessageListener<TablePlayerList> gameStartListener = new MessageListener<TablePlayerList>() {

        @Override
        public void onMessageReceived(TablePlayerList response) {
            // The listener does not handle the response itself. It posts the list to roomHandler
            // as msgShowTables, so the work happens on that handler's thread.
            roomHandler.sendMessage(roomHandler.obtainMessage(msgShowTables, response));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A logged-out user leaves before the layout is set or the listener is added. In that case
        // onDestroy finds tableNumBitmaps null and skips the recycle loop.
        if (!((GameApplication) getApplication()).isLoggedIn()) {
            finish();
            return;
        }
        setContentView(R.layout.activity_training_room);

        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.private_room_table_num_bg);
        tableNumWidth = bmp.getWidth();
        tableNumHeight = bmp.getHeight();
        bmp.recycle();
        bmp = BitmapFactory.decodeResource(getResources(), R.drawable.tablenumber);
        // splitAndScale cuts the decoded strip into 10 bitmaps. The source bitmap is recycled
        // right after, leaving only the pieces.
        tableNumBitmaps = BitmapSplitter.splitAndScale(bmp, 10, 0);
        bmp.recycle();

        GalleryEx tableGallery = (GalleryEx) findViewById(R.id.Gallery_TrainingRoom_Table);
        tableAdapter = new TrainingRoomTableAdapter(this);
        tableGallery.setAdapter(tableAdapter);
        tableGallery.setOnItemClickListener(tableAdapter);
        tableGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The refresh asks for the page of the selected table.
                selectPosition = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Starting a thousand periods in leaves room to scroll both ways. The position is a
        // multiple of TABLE_COUNT, so it maps to table index 0 and page 1.
        tableGallery.setSelection(TABLE_COUNT * 1000);

        // Registered here and removed in onDestroy under the same id, so the listener lasts as
        // long as the activity.
        connection.addListener(49184, gameStartListener);
        // Dialog 0 stays up while page 1 of room dstId is requested.
        showDialog(0);
        requestTableList(1, dstId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (connection != null) {
            connection.removeListener(49184, gameStartListener);
        }
        if (tableNumBitmaps != null) {
            for (Bitmap b : tableNumBitmaps) {
                b.recycle();
            }
            tableNumBitmaps = null;
        }
    }

    /**
     * A loaded page: the gallery redraws its tables.
     */
    @Override
    protected void onTablesLoaded() {
        tableAdapter.notifyDataSetChanged();
    }

    /**
     * The page of the selected table, for the periodic refresh.
     */
    @Override
    protected int getRequestedPage() {
        // Example: with TABLE_COUNT 100 and pageSize 10, position 100035 gives 100035 % 100 = 35,
        // then 35 / 10 = 3, so page 4 is requested. Pages are numbered from 1.
        return selectPosition % TABLE_COUNT / pageSize + 1;
    }

    /**
     * sky_id comes from the logged-in user, not from the response, and table_size is always passed
     * as 4.
     */
    @Override
    protected void onRoomNotify(TablePlayerList response) {
        Intent intent = new Intent(this, GameActivity.class);
        intent.putExtra("player_info", response.getPlayerList());
        intent.putExtra("sky_id", ((GameApplication) getApplication()).getCurrentUser().getSkyId());
        intent.putExtra("server_mod_id", response.getSvrModId());
        intent.putExtra("table_size", 4);
        intent.putExtra("table_id", response.getTableId());
        startActivity(intent);
    }
}
