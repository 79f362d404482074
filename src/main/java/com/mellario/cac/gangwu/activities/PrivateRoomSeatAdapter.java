/*
 * Feeds a Gallery of private-room tables that scrolls without end. Once any table exists, getCount
 * reports Integer.MAX_VALUE, and getItem and getView fold every position back onto the real list
 * with a modulo. setTables replaces the list, getView inflates or recycles a table view and paints
 * each occupant into a seat slot, and two listeners turn taps into activity.sitDown calls. The
 * activity's tableSize picks the layout: four-seat tables use all four slots, while two-seat
 * tables use only the middle slots 2 and 3, which stand for seats 1 and 2 in both drawing and
 * click handling.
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

import java.util.ArrayList;
import java.util.List;

final class PrivateRoomSeatAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    final PrivateRoomSeatActivity activity;

    /**
     * Copy of the last array given to setTables. Only clear and add change it, so it is never null
     * and size checks need no null guard.
     */
    private List<TableInfo> tables = new ArrayList<TableInfo>();
    /**
     * Pixel size of the table drawable, measured once in the constructor and applied to every view
     * as its Gallery layout size.
     */
    private int tableWidth;
    private int tableHeight;

    public PrivateRoomSeatAdapter(PrivateRoomSeatActivity activity) {
        super();
        this.activity = activity;
        // The bitmap is decoded only to read its width and height and is recycled right after, so
        // the adapter keeps no pixel memory.
        Bitmap bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.private_room_table);
        tableWidth = bmp.getWidth();
        tableHeight = bmp.getHeight();
        bmp.recycle();
    }

    public final void setTables(TableInfo[] tables) {
        // Because the list is cleared before copying, a null array leaves it empty, which makes
        // getCount return 0 and hides every table.
        this.tables.clear();

        if (tables != null) {
            for (TableInfo tableInfo : tables) {
                this.tables.add(tableInfo);
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        // Returning zero when empty keeps getView and getItem from taking a modulo by zero.
        // Otherwise a huge count lets the Gallery scroll as though the tables repeat forever.
        return tables.size() == 0 ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public final Object getItem(int position) {
        int realSize = tables.size();
        if (realSize == 0) {
            return null;
        }

        // Wraps the virtual position onto the real list: with 3 tables, position 7 gives 7 % 3 =
        // 1, the second table.
        int realPosition = position % realSize;
        return tables.get(realPosition);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    /**
     * Shows the occupant icon and shows the status icon only when a status drawable was chosen.
     * Callers hide both first, so a seat with no status keeps its status icon hidden.
     */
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
            // The tag is the TableInfo bound by the last getView call, or null when no table was
            // bound to this view.
            Object tag = v.getTag();
            if (tag == null) {
            	ToastUtil.showToast(activity, activity.getString(R.string.refreshing_table_list));
            	return;
            }
            
            TableInfo tableInfo = (TableInfo) tag;

            // Status 1 is the value getView draws with the gaming image; taps on such a table are
            // ignored.
            if (tableInfo.getTableStatus() == 1) {
                // 正在游戏中
                return;
            }

            // Maps the tapped slot to a seat id. In two-seat mode slots 2 and 3 mean seats 1 and
            // 2, matching how getView draws them, and slots 1 and 4 get no listener there. seat
            // stays 0 only if the view id matches none of the four slots.
            int seat = 0;
            if (v.getId() == R.id.TextView_Table_Player1) {
                seat = (activity.tableSize == 4) ? 1 : 1;

            } else if (v.getId() == R.id.TextView_Table_Player2) {
                seat = (activity.tableSize == 4) ? 2 : 1;

            } else if (v.getId() == R.id.TextView_Table_Player3) {
                seat = (activity.tableSize == 4) ? 3 : 2;

            } else if (v.getId() == R.id.TextView_Table_Player4) {
                seat = 4;
            }

            // A seat already held by any listed player is refused with a toast instead of being
            // sent to the activity.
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

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        // Inflation, the two-seat background and the listener wiring happen only for a new view. A
        // recycled view keeps all of them and only has its contents rebound below.
        if (v == null) {
            v = activity.getLayoutInflater().inflate(R.layout.table_item, null);
            PrivateRoomSeatViewHolder holder = new PrivateRoomSeatViewHolder(this);

            if (activity.tableSize == 2) {
                ImageView bg = (ImageView) v.findViewById(R.id.ImageView_Table);
                bg.setBackgroundResource(R.drawable.private_room_table_two);
            }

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

            // The holder is stored in the view's tag so recycled views skip the findViewById
            // lookups.
            v.setTag(holder);

            if (activity.tableSize == 4) {
                holder.playerText1.setOnClickListener(seatClickListener);
                holder.playerText4.setOnClickListener(seatClickListener);
            }
            holder.playerText2.setOnClickListener(seatClickListener);
            holder.playerText3.setOnClickListener(seatClickListener);

        }

        PrivateRoomSeatViewHolder holder = (PrivateRoomSeatViewHolder) v.getTag();

        // Every seat and status icon is hidden first because a recycled view may still show the
        // occupants of the table it held before.
        holder.playerImage1.setVisibility(View.INVISIBLE);
        holder.playerImage2.setVisibility(View.INVISIBLE);
        holder.playerImage3.setVisibility(View.INVISIBLE);
        holder.playerImage4.setVisibility(View.INVISIBLE);

        holder.statusImage1.setVisibility(View.INVISIBLE);
        holder.statusImage2.setVisibility(View.INVISIBLE);
        holder.statusImage3.setVisibility(View.INVISIBLE);
        holder.statusImage4.setVisibility(View.INVISIBLE);

        // Table numbers are 1-based: with 3 tables, position 7 shows number 2. getCount returns 0
        // for an empty list, so this modulo only runs when at least one table exists.
        holder.tableNumImage.setNum((position % tables.size()) + 1);

        Object item = getItem(position);
        TableInfo tableInfo = (item != null) ? (TableInfo) item : null;

        // Tags are refreshed on every bind so the click listener always reads the table this view
        // now shows. In two-seat mode slots 1 and 4 carry no tag.
        if (activity.tableSize == 4) {
            holder.playerText1.setTag(tableInfo);
            holder.playerText4.setTag(tableInfo);
        }
        holder.playerText2.setTag(tableInfo);
        holder.playerText3.setTag(tableInfo);

        if (tableInfo != null) {
            if (tableInfo.getTableStatus() == 1) {
                holder.beginImage.setBackgroundResource(R.drawable.gaming);
            } else {
                holder.beginImage.setBackgroundResource(R.drawable.private_begin);
            }

            PlayerSeatInfo[] playerList = tableInfo.getPlayerList();

            if (playerList != null) {
                for (PlayerSeatInfo psi : playerList) {
                    // Gender 1 draws the male icon and any other value draws the female icon.
                    // Status 3 draws ready, status 2 draws unready, and any other status draws no
                    // status icon.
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

                    // In two-seat mode seat 1 lands in slot 2 and seat 2 lands in slot 3. Seats 3
                    // and 4 always use slots 3 and 4, and ids outside 1 to 4 draw nothing.
                    switch (seat) {
                    case 1:
                        if (activity.tableSize == 4) {
                            showSeat(holder.playerImage1, holder.statusImage1, playerBgidx, statusBgidx);
                        } else {
                            showSeat(holder.playerImage2, holder.statusImage2, playerBgidx, statusBgidx);
                        }
                        break;

                    case 2:
                        if (activity.tableSize == 4) {
                            showSeat(holder.playerImage2, holder.statusImage2, playerBgidx, statusBgidx);
                        } else {
                            showSeat(holder.playerImage3, holder.statusImage3, playerBgidx, statusBgidx);
                        }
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

        // Each item is sized to the table drawable measured in the constructor, whatever size the
        // inflated layout asks for.
        Gallery.LayoutParams lp = new Gallery.LayoutParams(tableWidth, tableHeight);
        v.setLayoutParams(lp);

        return v;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping a table rather than a seat picks a seat automatically. Nothing happens while the
        // table is in play, or when 4 players are listed at a four-seat table or 2 at a two-seat
        // table.
        TableInfo tableInfo = (TableInfo) getItem(position);

        // 游戏中？
        if (tableInfo.getTableStatus() == 1) {
            return;
        }

        byte playerListNum = tableInfo.getPlayerListNum();

        if (playerListNum == 4 && activity.tableSize == 4) {
            return;
        }
        if (playerListNum == 2 && activity.tableSize == 2) {
            return;
        }

        // Picks the lowest seat id from 1 to 4 with no player, or 1 when there is no player list.
        // Ids outside 1 to 4 count as seat 1 so the array index stays in range. Example: players
        // in seats 1 and 3 mark [true,false,true,false], so seat 2 is chosen; if all four are
        // marked, seat stays 1.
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
