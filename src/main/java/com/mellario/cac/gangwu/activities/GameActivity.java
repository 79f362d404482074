/*
 * Hosts the in-game screen and its chat panel. onCreate copies the table setup from the starting
 * intent into a GameStateData and passes it to the GangWuGameTable obtained from the layout's
 * GameView. The panel keeps chatMessages, a list of Bundles each holding a TEXT string and a FOCUS
 * flag. The list is rebuilt either from the engine's chat history, which cannot be picked from, or
 * from canned sayings chosen by the user's gender, where tapping an item copies it into the input
 * box. Lifecycle calls, back presses and sent chat are forwarded to the engine. onResume also
 * chooses background music from the room type and a stored lobby position.
 */
package com.mellario.cac.gangwu.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellario.cac.gangwu.R;
import com.mellario.cac.gangwu.bto.xip.RecoverGameNotify;
import com.mellario.cac.gangwu.game.GameStateData;
import com.mellario.cac.gangwu.game.GameView;
import com.mellario.cac.gangwu.game.GangWuGameTable;
import com.mellario.cac.maopao.GameApplication;
import com.mellario.cac.maopao.common.service.SoundService;
import com.mellario.cac.maopao.common.widget.BaseActivity;
import com.mellario.cac.maopao.xip.message.PlayerInfo;

import java.util.ArrayList;

/**
 * 游戏界面对应的Activity，主要用于创建、处理聊天界面
 */
public class GameActivity extends BaseActivity {
    private ListView chatList;
    ArrayList<Bundle> chatMessages = null;
    GameListAdapter chatAdapter;
    private PlayerInfo[] players;
    private int skyId;
    private int serverModId;
    private RecoverGameNotify recoverGame;
    private int gameType = 0;
    private int gameBg = 0;
    /**
     * Defaults to 4 seats. onCreate also turns a table_size extra of 0 into 4.
     */
    private int tableSize = 4;
    private int tableId = 0;
    private boolean privateRoom = false;
    private String[] sayings;
    private GangWuGameTable gameEngine;

    /**
     * Position in chatMessages of the item with FOCUS true, or -1 when none is focused. It is
     * reset to -1 whenever the list is rebuilt.
     */
    int selectedChatIndex = -1;
    /**
     * True while the history list is shown. In that mode sendMsg also adds the sent line to the
     * visible list.
     */
    private boolean historyMode = false;
    
    /**
     * Switches to history mode: highlights the History tab, clears the input, refills chatMessages
     * from the engine history with nothing focused, and removes the item click listener so history
     * lines cannot be picked.
     */
    public void goHistory(View view) {
    	SoundService.getInstance().playSound(this, "100001.ogg", true);
    	
        historyMode = true;

        (findViewById(R.id.Button_Chat_History)).
        		setBackgroundResource(R.drawable.btn_chat_tab);
        (findViewById(R.id.Button_Chat_Sayings)).
        		setBackgroundDrawable(null);

        ((EditText) findViewById(R.id.EditText_Chat_Content))
                .setText(null);
        String[] messages = gameEngine.getChatHistory();
        chatMessages.clear();
        selectedChatIndex = -1;
        for(int i = 0; i < messages.length; i++) {
            Bundle item = new Bundle();
            item.putString("TEXT", messages[i]);
            item.putBoolean("FOCUS", false);
            chatMessages.add(item);
        }
        chatAdapter.notifyDataSetChanged();
        chatList.setOnItemClickListener(null);
    }
    /**
     * 通过点击“常用”按钮实现聊天界面的切换
     */
    public void goSayings(View view) {		
    	// onCreate calls this with a null view, so the click sound plays only on real taps.
    	if(null != view){
            SoundService.getInstance().playSound(this, "100001.ogg", true);        		
       		
    	}
    	
    	historyMode = false;
        
        ((Button) findViewById(R.id.Button_Chat_Sayings)).
        		setBackgroundResource(R.drawable.btn_chat_tab);
        (findViewById(R.id.Button_Chat_History)).
        		setBackgroundDrawable(null);

        ((EditText) findViewById(R.id.EditText_Chat_Content))
                .setText(null);
        chatMessages.clear();
        for(int i = 0; i < sayings.length; i++) {
            Bundle item = new Bundle();
            item.putString("TEXT", sayings[i]);
            item.putBoolean("FOCUS", false);
            chatMessages.add(item);
        }        
        chatAdapter.notifyDataSetChanged();
        selectedChatIndex = -1;        
        chatList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public final void onItemClick(AdapterView<?> parent, View itemView,
                    int position, long id) {
                // The old focus is cleared only when a different item had it. Example: item 2
                // focused, tap item 5, then item 2 gets FOCUS false, item 5 gets true, and
                // selectedChatIndex becomes 5.
                if (position != selectedChatIndex && -1 != selectedChatIndex) {
                    chatMessages.get(selectedChatIndex).putBoolean("FOCUS",
                            false);
                }
                chatMessages.get(position).putBoolean("FOCUS", true);
                selectedChatIndex = position;

                // The tapped row view is cast to TextView, so the adapter's rows must be
                // TextViews.
                CharSequence text = ((TextView) itemView).getText();
                EditText edittext = (EditText) findViewById(R.id.EditText_Chat_Content);
                edittext.setText(text);
                chatAdapter.notifyDataSetChanged();
            }
            
        });
    }

    public void hideChatView(View view) {
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.RelativeLayout_Chat);
        // INVISIBLE hides the panel but keeps its space in the layout.
        layout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never finishes the activity here. The engine decides what
        // back does.
        gameEngine.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        final GameApplication app = (GameApplication) getApplication();
        if (!app.isLoggedIn()) {
            finish();
            return;
        }

        setContentView(R.layout.activity_game);

        Intent intent = getIntent();
        serverModId = intent.getIntExtra("server_mod_id", 0);
        // The starting intent must supply player_info, because pi is used without a null check.
        Parcelable[] pi = intent.getParcelableArrayExtra("player_info");
        // The array is copied element by element because an array created as Parcelable[] cannot
        // be cast to PlayerInfo[] as a whole.
        players = new PlayerInfo[pi.length];
        for(int i = 0; i < pi.length; i++) {
            players[i] = (PlayerInfo)pi[i];
        }
        skyId = intent.getIntExtra("sky_id", 0);
        this.recoverGame = (RecoverGameNotify) intent
                .getParcelableExtra("recover_game");
        gameType = intent.getIntExtra("game_type", 0);
        gameBg = intent.getIntExtra("game_bg", 0);
        tableSize = intent.getIntExtra("table_size", 4);
        this.tableId = intent.getIntExtra("table_id", 0);
        // getIntExtra uses 4 only when the extra is missing, so an explicit 0 is also mapped to 4
        // here.
        if (tableSize == 0) {
            tableSize = 4;
        }
        privateRoom = intent.getBooleanExtra("is_private_room", false);

        chatList = (ListView) findViewById(R.id.ListView_Chat);
        chatMessages = new ArrayList<Bundle>();
        chatAdapter = new GameListAdapter(this, this);
        chatList.setAdapter(chatAdapter);
        
        // The engine belongs to the GameView in the layout, so setContentView must run before this
        // lookup.
        gameEngine = ((GameView) findViewById(R.id.GameView_Activity_Game))
                .getGameEngine();
        GameStateData gameData = new GameStateData();
        gameData.setPlayers(players);
        gameData.setSelfSkyId(skyId);
        gameData.setServerModId(serverModId);
        gameData.setRecoverGameNotify(recoverGame);
        gameData.setGameType(gameType);
        gameData.setTableStyle(gameBg);
        gameData.setTableSize(tableSize);
        gameData.setTableId(tableId);
        gameData.setPrivateRoom(privateRoom);

        gameEngine.init(this, gameData);
        
        // Gender 1 selects the male sayings, and any other value selects the female ones.
        if(((GameApplication)getApplication()).getCurrentUser().
                getGender() == 1){
        	sayings = getResources().
        			getStringArray(R.array.male_comm_sayings);
        }else{
        	sayings = getResources().
        			getStringArray(R.array.female_comm_sayings);
        }
        
        // The panel starts in sayings mode. The null view suppresses the click sound.
        goSayings(null);
        historyMode = false;
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        final GameApplication app = (GameApplication) getApplication();
        // Cleanup runs only for a logged-in user, matching the early return in onCreate.
        if (app.isLoggedIn()) {
            try {
            	// An exception from engine teardown is printed and swallowed, so lobby music still
            	// starts. In that case chatMessages is left uncleared.
            	gameEngine.destroy();
            	gameEngine = null;
            
	            if (null != chatMessages) {
	                chatMessages.clear();
	            }
	            chatMessages = null;
	            
            } catch (Exception e) {
            	e.printStackTrace();
            }
            
            ((GameApplication) getApplication()).playMusicList(new String[]{"lobby.mp3"});
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        gameEngine.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        gameEngine.onResume();

        // Private rooms always use room_vip.mp3. Other rooms pick by lobby_real_position in the
        // gangwu preferences: 3 or less gives room0To3, 4-5 gives room4And5, 6-7 gives room6And7,
        // and above 7 falls back to room0To3. Example: position 6 gives room6And7.mp3.
        String bg = "room_vip.mp3";
        if (!privateRoom) {
            SharedPreferences sp = getSharedPreferences("gangwu", Context.MODE_PRIVATE);
            int realpos = sp.getInt("lobby_real_position", 0);
            bg = "room0To3.mp3";
            if (realpos > 3) {
                if (realpos <= 5) {
                    bg = "room4And5.mp3";
                } else if (realpos <= 7) {
                    bg = "room6And7.mp3";
                }
            }
        }
        ((GameApplication)getApplication()).playMusicList(
        		new String[]{bg});

    }

    
    public void sendMsg(View view) {
        SoundService.getInstance().playSound(this, "100001.ogg", true);
    	EditText text = (EditText) findViewById(R.id.EditText_Chat_Content);
        String msg = text.getText().toString();
        // This runs before the length check, so in history mode even empty input adds a
        // "nickname:" line.
        if (historyMode) {
            Bundle item = new Bundle();
            item.putString("TEXT", gameEngine.getSelfPlayer().getNickName() + ":"
                    + msg);
            item.putBoolean("FOCUS", false);
            chatMessages.add(item);
        }
        // The highlight is cleared, but selectedChatIndex keeps its value and the next tap
        // compares against it.
        if (-1 != selectedChatIndex) {
            chatMessages.get(selectedChatIndex).putBoolean("FOCUS", false);
        }
        chatAdapter.notifyDataSetChanged();
        
        // Only non-empty text goes to the engine, and only then is the input cleared.
        if (msg != null && msg.length() != 0) {
            gameEngine.sendChat(msg);
            text.setText(null);
        }
        
        // The panel is hidden after every send attempt, whether or not text was sent.
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.RelativeLayout_Chat);
        layout.setVisibility(View.INVISIBLE);

    }
}
