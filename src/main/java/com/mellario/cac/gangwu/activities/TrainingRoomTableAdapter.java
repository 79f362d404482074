/*
 * Feeds a Gallery of training-room tables that scrolls without end: getCount always reports
 * Integer.MAX_VALUE, and a modulo folds each position onto TrainingRoomActivity.TABLE_COUNT
 * tables. Table data comes from activity.tableInfos, keyed by 1-based table id, and getItem fills
 * any missing entry with a new placeholder TableInfo, so bindView always has a table to draw.
 * getView inflates or recycles a view and bindView paints seat occupants and readiness. A tap on a
 * seat text or on the table item calls activity.sitDown. Every table has four seats numbered 1 to
 * 4, drawn and clicked in matching slots.
 */
package com.mellario.cac.gangwu.activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellario.cac.gangwu.R;
import com.mellario.cac.maopao.common.util.ToastUtil;
import com.mellario.cac.maopao.common.widget.NumImageView;
import com.mellario.cac.maopao.xip.message.PlayerSeatInfo;
import com.mellario.cac.maopao.xip.message.TableInfo;

import java.util.HashSet;
import java.util.Iterator;

final class TrainingRoomTableAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    final TrainingRoomActivity activity;

    /**
     * Pixel size of the table drawable, read once in the constructor and used as each item's
     * Gallery layout size.
     */
    int tableWidth;
    int tableHeight;

    HashSet<Integer> freeSeats = new HashSet<Integer>();

    public TrainingRoomTableAdapter(TrainingRoomActivity activity) {
        super();
        this.activity = activity;
        // The bitmap is decoded only for its dimensions and is recycled immediately.
        Bitmap bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.table_blue);
        tableWidth = bmp.getWidth();
        tableHeight = bmp.getHeight();
        bmp.recycle();

    }

    @Override
    public final int getCount() {
        // The count is this large even before any table data arrives, because getItem can build a
        // placeholder for any position.
        return Integer.MAX_VALUE;
    }

    @Override
    public final Object getItem(int position) {

        Object item = null;

        // Table ids are 1-based keys in tableInfos. If TABLE_COUNT were 10, position 23 would give
        // slot 3 and key 4.
        int realPosition = position % TrainingRoomActivity.TABLE_COUNT;
        // This never returns null. An absent table becomes a new TableInfo with the 1-based id and
        // status 8; the placeholder is built again on each call and not stored in tableInfos.
        item = activity.tableInfos.get(realPosition + 1);

        if (item == null) {
            item = new TableInfo();
            ((TableInfo) item).setTableId(realPosition + 1);
            ((TableInfo) item).setTableStatus(8);

        }

        return item;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    private static void showSeat(ImageView player, ImageView status, int playerBgidx, int statusBgidx) {
        player.setVisibility(View.VISIBLE);
        player.setBackgroundResource(playerBgidx);

        if (statusBgidx != 0) {
            status.setVisibility(View.VISIBLE);
            status.setBackgroundResource(statusBgidx);
        }
    }

    private View.OnClickListener seatClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // The tag is the TableInfo bound by bindView; it is null only on a view that has not
            // been bound.
            Object tag = v.getTag();
            if (tag == null) {
            	ToastUtil.showToast(activity, activity.getString(R.string.refreshing_table_list));
            	return;
            }
            
            TableInfo tableInfo = (TableInfo) tag;

            // Status 1 is drawn with the gaming image; taps on such a table do nothing.
            if (tableInfo.getTableStatus() == 1) {
                // 正在游戏中
                return;
            }

            int seat = 0;

            if (v.getId() == R.id.ImageView_Table) {
                PlayerSeatInfo[] playerSeatInfoArr = tableInfo.getPlayerList();

                freeSeats.clear();
                freeSeats.add(1);
                freeSeats.add(2);
                freeSeats.add(3);
                freeSeats.add(4);

                if (playerSeatInfoArr != null) {
                    for (PlayerSeatInfo p : playerSeatInfoArr) {
                        int seatId = p.getSeatId();
                        freeSeats.remove(seatId);
                    }
                }

                Iterator<Integer> it = freeSeats.iterator();
                while (it.hasNext()) {
                    Integer freeSeat = it.next();
                    activity.sitDown(tableInfo.getTableId(), freeSeat.intValue());
                    break;
                }

                return;
            }

            // Seat slots map one to one onto seat ids 1 to 4. seat stays 0 only for a view id
            // matching none of them.
            if (v.getId() == R.id.TextView_Table_Player1) {
                seat = 1;
            } else if (v.getId() == R.id.TextView_Table_Player2) {
                seat = 2;
            } else if (v.getId() == R.id.TextView_Table_Player3) {
                seat = 3;
            } else if (v.getId() == R.id.TextView_Table_Player4) {
                seat = 4;
            }

            // A seat held by any listed player is refused with a toast rather than sent to the
            // activity.
            PlayerSeatInfo[] playerSeatInfoArr = tableInfo.getPlayerList();
            if (playerSeatInfoArr != null) {
                for (PlayerSeatInfo p : playerSeatInfoArr) {
                    if (seat == p.getSeatId()) {
                    	ToastUtil.showToast(activity, activity.getString(R.string.seat_occupied));
                        return;
                    }
                }
            }

            activity.sitDown(tableInfo.getTableId(), seat);
        }
    };

    /*
     * 将VIEW绑定数据
     */
    public final void bindView(View v, int position) {
        // getView calls this for both new and recycled views. The tag must hold a
        // TrainingRoomTableViewHolder, which getView sets at inflation.
        TrainingRoomTableViewHolder holder = (TrainingRoomTableViewHolder) v.getTag();

        // All icons are hidden first because a recycled view may still show the previous table's
        // occupants.
        holder.playerImage1.setVisibility(View.INVISIBLE);
        holder.playerImage2.setVisibility(View.INVISIBLE);
        holder.playerImage3.setVisibility(View.INVISIBLE);
        holder.playerImage4.setVisibility(View.INVISIBLE);

        holder.statusImage1.setVisibility(View.INVISIBLE);
        holder.statusImage2.setVisibility(View.INVISIBLE);
        holder.statusImage3.setVisibility(View.INVISIBLE);
        holder.statusImage4.setVisibility(View.INVISIBLE);

        // Table numbers are 1-based: if TABLE_COUNT were 10, position 15 would show table 6.
        int realPosition = position % TrainingRoomActivity.TABLE_COUNT;
        holder.tableNumImage.setNum(realPosition + 1);

        // Passing the already wrapped position gives the same table, since getItem wraps again and
        // the result is unchanged.
        TableInfo tableInfo = (TableInfo) getItem(realPosition);

        // Tags are refreshed on each bind so the seat listener, attached only at inflation, always
        // reads the table now shown.
        holder.playerText1.setTag(tableInfo);
        holder.playerText2.setTag(tableInfo);
        holder.playerText3.setTag(tableInfo);
        holder.playerText4.setTag(tableInfo);
        holder.tableImage.setTag(tableInfo);

        if (tableInfo != null) {
            if (tableInfo.getTableStatus() == 1) {
                holder.beginImage.setBackgroundResource(R.drawable.gaming);
            } else {
                holder.beginImage.setBackgroundResource(R.drawable.begining2);
            }

            PlayerSeatInfo[] playerList = tableInfo.getPlayerList();

            if (playerList != null) {
                for (PlayerSeatInfo psi : playerList) {
                    // Gender 1 selects the male icon and any other value the female icon. Status 3
                    // selects ready, status 2 unready, and any other status leaves the status icon
                    // hidden.
                    int gender = psi.getGender();
                    int seat = psi.getSeatId();

                    int playerBgidx = 0;

                    if (gender == 1) {
                        playerBgidx = R.drawable.male1;
                    } else {
                        playerBgidx = R.drawable.female1;
                    }

                    int statusBgidx = 0;

                    if (psi.getStatus() == 3) {
                        statusBgidx = R.drawable.ready;
                    } else if (psi.getStatus() == 2) {
                        statusBgidx = R.drawable.unready;
                    }

                    // Seat ids outside 1 to 4 match no case and draw nothing.
                    switch (seat) {
                    case 1:
                        showSeat(holder.playerImage1, holder.statusImage1, playerBgidx, statusBgidx);
                        break;

                    case 2:
                        showSeat(holder.playerImage2, holder.statusImage2, playerBgidx, statusBgidx);
                        break;

                    case 3:
                        showSeat(holder.playerImage3, holder.statusImage3, playerBgidx, statusBgidx);
                        break;

                    case 4:
                        showSeat(holder.playerImage4, holder.statusImage4, playerBgidx, statusBgidx);
                        break;
                    }

                }
            }
        }
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        // Inflation, the number bitmaps and the four seat listeners are set up once per view; a
        // recycled view is only rebound.
        if (v == null) {
            v = activity.getLayoutInflater().inflate(R.layout.training_table_item, null);
            TrainingRoomTableViewHolder holder = new TrainingRoomTableViewHolder(activity);

            holder.playerImage1 = (ImageView) v.findViewById(R.id.ImageView_Table_Player1);
            holder.playerImage2 = (ImageView) v.findViewById(R.id.ImageView_Table_Player2);
            holder.playerImage3 = (ImageView) v.findViewById(R.id.ImageView_Table_Player3);
            holder.playerImage4 = (ImageView) v.findViewById(R.id.ImageView_Table_Player4);
            holder.statusImage1 = (ImageView) v.findViewById(R.id.ImageView_Table_Status1);
            holder.statusImage2 = (ImageView) v.findViewById(R.id.ImageView_Table_Status2);
            holder.statusImage3 = (ImageView) v.findViewById(R.id.ImageView_Table_Status3);
            holder.statusImage4 = (ImageView) v.findViewById(R.id.ImageView_Table_Status4);
            holder.beginImage = (ImageView) v.findViewById(R.id.ImageView_Table_Begin);

            holder.tableNumImage = (NumImageView) v.findViewById(R.id.ImageView_Table_Num);
            holder.tableNumImage.setNumBmps(activity.tableNumBitmaps, activity.tableNumWidth, activity.tableNumHeight);

            holder.playerText1 = (TextView) v.findViewById(R.id.TextView_Table_Player1);
            holder.playerText2 = (TextView) v.findViewById(R.id.TextView_Table_Player2);
            holder.playerText3 = (TextView) v.findViewById(R.id.TextView_Table_Player3);
            holder.playerText4 = (TextView) v.findViewById(R.id.TextView_Table_Player4);

            holder.tableImage = (ImageView) v.findViewById(R.id.ImageView_Table);

            v.setTag(holder);

            holder.playerText1.setOnClickListener(seatClickListener);
            holder.playerText2.setOnClickListener(seatClickListener);
            holder.playerText3.setOnClickListener(seatClickListener);
            holder.playerText4.setOnClickListener(seatClickListener);

        }

        bindView(v, position);

        // Each item takes the measured size of the table drawable.
        Gallery.LayoutParams lp = new Gallery.LayoutParams(tableWidth, tableHeight);
        v.setLayoutParams(lp);

        return v;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap on the table item seats the user automatically. It stops while the table is in
        // play (status 1) or when four players are listed.
        TableInfo tableInfo = (TableInfo) getItem(position);

        // 游戏中？
        if (tableInfo.getTableStatus() == 1) {
            return;
        }

        byte playerListNum = tableInfo.getPlayerListNum();
        if (playerListNum == 4) {
            return;
        }

        // Picks the lowest free seat id from 1 to 4, or 1 when there is no player list.
        // Out-of-range ids count as seat 1 so the index stays valid. Example: players in seats 2
        // and 4 leave index 0 free, so seat 1 is chosen; with all four marked, seat stays 1.
        int seat = 1;
        PlayerSeatInfo[] playerSeatInfoArr = tableInfo.getPlayerList();
        if (playerSeatInfoArr != null) {
            boolean seatTaken[] = { false, false, false, false };
            for (PlayerSeatInfo p : playerSeatInfoArr) {
                int seatId = p.getSeatId();
                if (seatId <= 0 || seatId > 4) {
                    seatId = 1;
                }
                seatTaken[seatId - 1] = true;
            }

            for (int i = 0; i < seatTaken.length; i++) {
                if (!seatTaken[i]) {
                    seat = i + 1;
                    break;
                }
            }

        }

        activity.sitDown(tableInfo.getTableId(), seat);

    }

}
