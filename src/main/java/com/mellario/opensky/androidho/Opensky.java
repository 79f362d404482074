/*
 * Static entry point a game calls to use the platform. init stores the application context, app
 * id, key and client info, builds main-looper handlers, and starts background jobs for locally
 * held achievements, scores and PK scores. Later calls unlock achievements or upload scores on a
 * fixed thread pool, or upload PK scores and challenge a random user with results posted to
 * sHandler. handleOpenSkyMessage turns those results into DialogActivity screens or the restart
 * callback. PK state (pending score, token, per-user records) lives in the "pkScore" shared
 * preferences, and init must run before the methods that read the static state it sets.
 */
package com.mellario.opensky.androidho;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.mellario.opensky.andriodho.coder.message.ClientInfo;
import com.mellario.opensky.andriodho.coder.util.SkySafe;
import com.mellario.opensky.andriodho.mo.PointUploadInfo;
import com.mellario.opensky.andriodho.mo.UnlockAchievementInfo;
import com.mellario.opensky.androidho.common.CommonUtil;
import com.mellario.opensky.androidho.common.LoginInfoUtil;
import com.mellario.opensky.androidho.datamanager.ChallengeResult;
import com.mellario.opensky.androidho.datamanager.PkResult;
import com.mellario.opensky.androidho.entity.LoginInfo;
import com.mellario.opensky.androidho.iface.IfaceStartPlatfom;
import com.mellario.opensky.androidho.register.UserRegisterCallBack;
import com.mellario.opensky.androidho.register.UserRegisterManager;
import com.mellario.opensky.androidho.widgets.DialogActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 平台开放接口类
 */

public class Opensky implements IfaceStartPlatfom {
	
	/**
	 * Values of Message.what that handleOpenSkyMessage switches on; CHALLENGE_RANDOM_FAIL has no
	 * case there, so such a message falls through the switch with no effect.
	 */
	public static final int UPLOAD_PKSCORE_SUCCESS = 1;// 提交战绩成功
	public static final int UPLOAD_PKSOCRE_FAIL = 2;//提交战绩失败
	public static final int CHALLENGE_RANDOM_SUCCESS = 3;	//停机斗成功
	public static final int CHALLENGE_RANDOM_FAIL = 4;//停机斗失败

    /**
     * Compared with SDK_INT using a strict greater-than, so the level must be 4 or more for
     * sIsAvailableVersion to become true.
     */
    private static final int MIN_SDK_INT = 3;       // 只支持android1.6及以上版本
    /**
     * Set by init from an Activity to one eighth of the display height, for example 800 pixels
     * gives 100; showHello uses it as the icon's maximum size and a quarter of it as right
     * padding.
     */
    static int sMaxWidthToastIcon;      // toast图标的最大宽和高
    private static boolean sIsAvailableVersion; // android 系统版本是否在MIN_SDK_INT以上

    private static String sAppKey;
    private static Context sAppContext;         // application context

    private static int sAppid;
    static ClientInfo sClientInfo;
    /**
     * Held weakly so the static field does not keep the activity alive; get() returns null once it
     * has been collected.
     */
    private static WeakReference<Activity> sCurrentActivity;    // 当前activity，应弱引用

    private static Handler sHandler;
    private static UnlockAchievementHandler sUnlockAchievementHandler;
    private static UploadScoresHandler sUploadScoresHandler;

    /**
     * Shared by unlockAchievement and uploadScores; created once in the static initializer, so it
     * exists before init.
     */
    private static ExecutorService sThreadPoll;        // thread pool to run achievement/score upload thread
    private static final String ERROR_CALL_INIT_FISRT = "You should call init first";

    /**
     * Multiplied by availableProcessors, so a 4-core device gets 8 threads.
     */
    private static final int THREAD_POOL_NUM = 2;   // num of threads in threadpool = THREAD_POOL_NUM * available processors

    // 权限列表
    private static final String[] OPENSKY_PEMISSIONS = new String[] {
      Manifest.permission.WRITE_EXTERNAL_STORAGE,
      Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
      Manifest.permission.READ_PHONE_STATE,
      Manifest.permission.INTERNET,
      Manifest.permission.ACCESS_WIFI_STATE,
      Manifest.permission.ACCESS_NETWORK_STATE,
     };
    
    //对停机斗所用的全局变量

    private static int sOffPkId;
    /**
     * Token passed with every PK upload; null until setOffToken or a challenge success sets it.
     */
    private static String sToken;
    private static int sBarrier;
    /**
     * Stored by uploadPkScores and kept until a later call replaces it, so every challenge success
     * invokes the most recent callback.
     */
    private static IRestartGame mRestartGame;

    static {
        // 通过反射读取SDK_INT，判断系统版本
        try {
            // SDK_INT is read by reflection; if the field is absent getField throws and the catch
            // marks the version unsupported.
            Field field = Build.VERSION.class.getField("SDK_INT");
            sIsAvailableVersion = field != null && field.getInt(null) > MIN_SDK_INT;
        } catch (Exception e) {
            sIsAvailableVersion = false;
        }
        sThreadPoll = Executors.newFixedThreadPool(THREAD_POOL_NUM * Runtime.getRuntime().availableProcessors());
    }

    /**
     * 处理游戏的消息
     *
     * @param message : message to handle
     */
    static void handleOpenSkyMessage (Message message) {
        // Runs on the main looper because sHandler is bound to it; the type of message.obj depends
        // on what: PkResult for upload success, ChallengeResult for challenge success.
        switch (message.what) {
            case UPLOAD_PKSCORE_SUCCESS:   // 上传战绩成功
                afterUploadPkScores((PkResult) message.obj);
                break;
            case UPLOAD_PKSOCRE_FAIL:         // 上传战绩失败
            	// Failure details come from the Bundle keys "msg" and "errorcode"; a missing
            	// errorcode reads as 0 and therefore gets the network dialog.
            	Bundle data = message.getData();
            	String msg = data.getString("msg");
            	int errorCode = data.getInt("errorcode");
            	if(errorCode == 0 ||
            			errorCode == 1 ||
            			errorCode == 2 ) {
            		SpannableStringBuilder content = new SpannableStringBuilder ("网络异常，裁判无法获得您的成绩\n\n");
            		// The red span covers exactly the length of the heading text, so the advice
            		// appended afterwards stays in the default colour.
            		content.setSpan(new ForegroundColorSpan(Color.RED), 0, "网络异常，裁判无法获得您的成绩\n\n".length(), 
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            		content.append("本局成绩将暂时保存在本地，下次登录逗斗平台时自动与裁判员取得联系。\n\n建议您查看网络设置");
            		startDialogActivity(DialogActivity.DIALOG_NET_ERROR, "网络异常", content);
            	} else {
            		// Any other error code shows the message text from the Bundle in a plain hint
            		// dialog.
            		startDialogActivity(DialogActivity.DIALOG_HTTP_HINT, "提示",
                    		new SpannableStringBuilder(msg));
            	}
                
                break;
            case CHALLENGE_RANDOM_SUCCESS:
            	//调用回调方法
            	if(mRestartGame != null) {
            		// The callback runs before the new token is stored, so anything it does with
            		// sToken still sees the previous value.
            		mRestartGame.restartGame();
            	}
            		//保存token
            	sToken = ((ChallengeResult)message.obj).getToken();
                // Reassigns sToken and persists it, but only when it is non-empty.
                setOffToken(sToken);
            	break;
        }
    }


    /**
     * An invitation takes priority; the result dialog is shown only when there is no invitation.
     */
    private static void afterUploadPkScores(PkResult result) {
        if (result.isHaveInvitation()) {
            showInvitationDialog(result.getContent());
        } else {
            showPkResultDialog(result);
        }
    }

    public static void challengeRandomUser() {
    	// The waiting dialog opens first; the request's outcome comes back to sHandler, and
    	// sOffPkId is 0 unless setOffPkId was called.
    	showWaitingDialog();
    	new ChallengeRandomUser(getAppContext(), sHandler).chanllengeRandomUser(sAppid, sOffPkId);
    }
    public static Context getAppContext() {
        return sAppContext;
    }

    /**
     * 获取客户端信息
     */
    static ClientInfo getClientInfo() {
        return sClientInfo;
    }

    /**
     * 获取当前activity
     */
    private static Activity getCurrentActivity() {
        // Null when no activity was ever given to init or setCurrentActivity, or after it was
        // collected.
        return (null == sCurrentActivity) ? null : sCurrentActivity.get();
    }

    /**
     * 获取问候字串
     *
     * @return 问候字串
     */
    public static String getHelloString() {
        // Guards on the application context, which only init sets.
        if (null == getAppContext()) {
            throw new IllegalStateException(ERROR_CALL_INIT_FISRT);
        }

        LoginInfo info = LoginInfoUtil.readLoginInfoCache(getAppContext());
        // Without cached login data the plain greeting is returned; otherwise the nickname is
        // prefixed, for example a nickname of "player1" gives "player1，欢迎回来！".
        return (null == info) ? "欢迎回来！" : info.getNickname() + "，欢迎回来！";
    }

    private static int getPkScore() {
    	// A stored value of 0, also the default when absent, is what init treats as no pending PK
    	// score.
    	SharedPreferences sp = getAppContext().getSharedPreferences("pkScore",Context.MODE_PRIVATE);
    	return sp.getInt("pkscore", 0);
    }
    /**
     * Takes the third field of the per-user record; a record such as "a:b:250:c" gives 250, while
     * fewer than four fields or an empty third field gives 0, and a non-numeric field makes
     * Integer.valueOf throw.
     */
    private static int getScore(int id) {
    	String [] pkStats = getValue(id);
    	String score;
    	if(pkStats.length < 4 || pkStats[2] == null) {
    		return 0;
    	}
    	score = pkStats[2];
    	if (score.equals("")) {
			return 0;
		}
    	return Integer.valueOf(score);
    }
    private static String getToken() {
    	SharedPreferences sp = getAppContext().getSharedPreferences("pkScore",Context.MODE_PRIVATE);
    	return sp.getString("token", "");
    }
    private static String[] getValue(int id) {
		// Key is the user name, a colon and the id, for example "player1:5"; a missing key yields
		// "", which splits to a single empty element, so getScore returns 0.
		SharedPreferences sp = getAppContext().getSharedPreferences("pkScore",Context.MODE_PRIVATE);
		LoginInfo loginInfo = LoginInfoUtil.readLoginInfoCache(
				getAppContext());
		String userName = loginInfo.getUserName();
		StringBuffer sb = new StringBuffer();
		sb.append(userName);
		sb.append(":");
		sb.append(id);
		return sp.getString(sb.toString(), "").split(":");
	}

    
    /**
     * 初始化游戏开放平台，应在游戏的主activity中调用<br>
     *
     * @param context userContext
     * @param appId   游戏的相应appid
     * @param appKey  游戏的key
     */
    public static void init(Context context, int appId, String appKey) {

    	// This branch runs on every call, even after initialisation, so a later init with another
    	// activity updates the reference and the icon size.
    	if (context instanceof Activity) {	// 如果是activity，保存弱引用
            sCurrentActivity = new WeakReference<Activity>((Activity) context);    // else to call setCurrentActivity outter

            DisplayMetrics metrics = new DisplayMetrics();
            // getCurrentActivity cannot be null here, because the weak reference was just created
            // from a live activity.
            getCurrentActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

            sMaxWidthToastIcon = (metrics.heightPixels >> 3);
        }

        // A non-null sAppContext marks initialisation done, so everything below runs once per
        // process and later calls ignore their appId and appKey.
        if (null == sAppContext) {      // has initialized ?
            sAppContext = context.getApplicationContext();
            
            sAppid = appId;
            sAppKey = appKey;
            SkySafe.getInstance().appVerify(sAppContext);
            // Receives null when the context passed to init was not an Activity and none was set
            // before.
            sClientInfo = CommonUtil.getClientInfo(getCurrentActivity());  // 客户端信息

            // 解锁当地成就
            (new UnlockLocalAchievement(sAppContext, appId, null) {
                @Override protected ClientInfo getClientInfo() {
                    return sClientInfo;
                }}).start();

            // 上传当地积分
            (new UploadLocalScores(sAppContext, appId, null) {
                @Override protected ClientInfo getClientInfo() {
                    return sClientInfo;
                }}).start();

            // 权限检查
            for (int i = 0; i < OPENSKY_PEMISSIONS.length; i++) {
                if (PackageManager.PERMISSION_GRANTED != getAppContext().checkCallingOrSelfPermission(OPENSKY_PEMISSIONS[i])) {
                    Toast.makeText(getAppContext(), String.format("you must add permission {%s} ", OPENSKY_PEMISSIONS[i]), Toast.LENGTH_SHORT).show();
                }
            }

            // check system version
            if(!sIsAvailableVersion) {
                Toast.makeText(getAppContext(), "WiGame only support Android 1.6 or higher version", Toast.LENGTH_SHORT).show();
            }

            // Handlers are bound to the main looper so that results produced on pool threads can
            // show dialogs and toasts.
            sHandler = new Handler(Looper.getMainLooper()) {
                @Override public void handleMessage(Message message) {
                    handleOpenSkyMessage(message);
                }};

            sUnlockAchievementHandler = new UnlockAchievementHandler(Looper.getMainLooper()) {

                @Override protected void doStart() {
                }

                @Override protected void doUploadSucceed(String achievementName, int achievementSelfDefId) {
                    if(null == achievementName) {
                        showToast("您上传的成就有误！");
                    } else {
                        // A self-defined id of 1 selects the "已解锁" wording; every other id gets
                        // "解锁".
                        if (1 == achievementSelfDefId) {
                            showToast("已解锁" + achievementName);
                        } else {
                            showToast("解锁" + achievementName);
                        }
                    }
                }

                @Override protected void doSaveSucceed() {
                    showToast("您的成就提交失败，请检查网络设置！成就本地保存成功．");
                }

                @Override protected void doSaveFailed() {
                    showToast("您的成就提交失败，请检查网络设置！成就本地保存失败");
                }

            };

            // Default score callbacks used when uploadScores gets a null callback; each outcome
            // becomes a short toast.
            sUploadScoresHandler = new UploadScoresHandler(Looper.getMainLooper()) {
                @Override protected void doStart() {
                }

                @Override protected void doUploadSucceed(String pointUnit, int point, long totalPoint) {
                    if(null != pointUnit) {
                        showToast(pointUnit + ",您的积分提交成功，" + point + "积分，再接再厉哟！");
                    } else {
                        showToast(pointUnit + ",您上次的积分有误！");
                    }
                }

                @Override protected void doSaveSucceed() {
                    showToast("您的积分提交失败，请检查网络设置！积分本地保存成功．");
                }

                @Override protected void doSaveFailed() {
                    showToast("您的积分提交失败，请检查网络设置！积分本地保存失败");
                }};
            
            UserRegisterManager mgr = new UserRegisterManager(getAppContext());
            // The registration result is not used: the callback body is empty.
            mgr.register(new UserRegisterCallBack() {
				
				@Override
				public void callBack(int code, String msg) {
					
				}
			});
            //上传PK分数
            if(getPkScore() != 0){
	            UploadPkScores uploader = new UploadPkScores(getAppContext(), null);
	            uploader.upLoadPkScore();
            }
        }
    }

    /**
     * 初始化游戏平台,未安装时安装
     */
    public static void initPlatform(){
    	// Throws before init; does nothing when the platform is already installed.
    	if (null == getAppContext()) {
            throw new IllegalStateException(ERROR_CALL_INIT_FISRT);
        }
    	if(!CommonUtil.isPlatformInstalled(getAppContext())) {
    		installPlatform(getAppContext());
    	}
    }
    /**
     * 从assets中搬apk到files下并安装
     *
     * @param ctx context
     */
    private static synchronized void installPlatform(Context ctx) {
        // Synchronized so two concurrent callers cannot write the same file at once; it deletes
        // any old copy, then tries the bundled asset, then a copy under external storage, and
        // finally starts a download.
        FileOutputStream fileOutputStream = null;
        InputStream is = null;
        File apkFile = new File(ctx.getFilesDir().getPath() + "/" + "Opensky.apk");
        if(apkFile.exists()) {
        	   apkFile.delete();
        }
        try {
            is = ctx.getAssets().open("Opensky.apk");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // An asset open failure is caught above and leaves is null, which selects the fallback
        // path.
        if(is == null) {
        	File f = new File(Environment.getExternalStorageDirectory().getPath() + "/opensky/download/4000002/"+"Opensky.apk");
        	if (f.exists()) {
        		CommonUtil.installPlatform(ctx, f);
        		
			} else {
				// When the weak reference exists but its activity was collected, null is passed on
				// to DownloadPlatform.start.
				if (sCurrentActivity != null) {
					DownloadPlatform.start (sCurrentActivity.get());
				}
			}
        } else {
            try {
                // openFileOutput writes under getFilesDir, the same path as apkFile; the
                // world-readable mode lets other processes read the file.
                fileOutputStream = ctx.openFileOutput("Opensky.apk", Context.MODE_WORLD_READABLE);
                byte[] buffer = new byte[1024];
                int byteCount = 0;
                // Copies in 1024-byte chunks until read returns -1 at end of stream.
                while ((byteCount = is.read(buffer)) != -1) {// 循环从输入流读取
                    fileOutputStream.write(buffer, 0, byteCount);// 将读取的输入流写入到输出流
                }
                CommonUtil.installPlatform(ctx, apkFile);

            } catch (IOException e) {
                e.printStackTrace();// catch 异常
            } finally {
                // Closes both streams whether or not the copy succeeded.
                try {
                    if (fileOutputStream != null) {
                        fileOutputStream.flush();
                        fileOutputStream.close();
                    }
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void openAchievement() {
        // Each open method passes its own fixed direction value to startOpenKsyActivity.
        startOpenKsyActivity(4);
    }

    public static void openChallenge() {
        startOpenKsyActivity(1);
    }

    public static void openGameCenter() {
        startOpenKsyActivity(2);
    }

    public static void openHomepage() {
        startOpenKsyActivity(0);
    }

    public static void openScoresList() {
        startOpenKsyActivity(3);
    }
    
    /**
     * 保存PK分数在本地
     * 
     * @param score PK分数
     */
    private static void savePkScore(int score){
    	// commit writes synchronously, so the value is on disk when the method returns.
    	SharedPreferences settings = getAppContext().getSharedPreferences("pkScore",Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = settings.edit();
    	editor.putInt("pkscore", score);
    	editor.commit();
    }
    private static void saveToken(String token) {
    	// Only a non-null, non-empty token is written, so an empty value never overwrites a stored
    	// one.
    	if(token != null && !(token != null && token.equals(""))) {
    		SharedPreferences settings = getAppContext().getSharedPreferences("pkScore", Context.MODE_PRIVATE);
    		SharedPreferences.Editor editor = settings.edit();
    		editor.putString("token", token);
    		editor.commit();
		}
    }
    private static void sendBroadCast() {
    	Intent intent = new Intent();
    	// Sends a plain broadcast with the action "finish_dialog_activity" through the application
    	// context.
    	intent.setAction("finish_dialog_activity");
    	getAppContext().sendBroadcast(intent);
    }
    /**
     * 设置当前的activity
     * @param act 当前的activivty
     */
    public static void setCurrentActivity (Activity act) {
        // A null argument is ignored and the previous reference is kept.
        if (act != null ) {
            sCurrentActivity = new WeakReference<Activity> (act);
        }
    }
    //设置停机斗匹配对手的规则id
    public static void setOffPkId(int offPkId) {
    	// Stays 0 until this is called, and challengeRandomUser sends whatever value is current.
    	sOffPkId = offPkId;
    }
    public static void setOffToken(String token) {
    	sToken = token;
    	saveToken(sToken);
    }
    /**
     * 显示问候字串
     *
     * @param resIconId toast的图标
     */
    public static void showHello(final int resIconId) {
        // sHandler serves as the init check; posting to the main looper lets this be called from
        // any thread.
        if (null == sHandler) {
            throw new IllegalStateException(ERROR_CALL_INIT_FISRT);
        }
        
        sHandler.post(new Runnable() {
            @Override public void run() {
                Toast toast = Toast.makeText(getAppContext(), getHelloString(), Toast.LENGTH_LONG);
                // Expects the toast's default view to be a LinearLayout; the icon is inserted at
                // index 0 so it sits left of the text.
                LinearLayout toastLayout = (LinearLayout) toast.getView();

                toastLayout.setOrientation(LinearLayout.HORIZONTAL);
                toastLayout.setGravity(Gravity.CENTER_VERTICAL);

                ImageView icon = new ImageView(getAppContext());
                icon.setAdjustViewBounds(true);
                icon.setMaxWidth(sMaxWidthToastIcon);
                icon.setMaxHeight(sMaxWidthToastIcon);
                icon.setImageResource(resIconId);
                icon.setPadding(0, 0, (sMaxWidthToastIcon >> 2), 0);

                toastLayout.addView(icon, 0);
                // Moves the toast to the top edge with half its default vertical offset.
                toast.setGravity(Gravity.TOP, 0, (toast.getYOffset() >> 1));

                toast.show(); }});
    }

    public static void showInvitationDialog(SpannableStringBuilder content) {
        startDialogActivity((CommonUtil.isLandScape(getAppContext()) ? DialogActivity.DIALOG_INVITE_LAND : DialogActivity.DIALOG_INVITE_PORT),
                "擂台赛邀请函", content);
    }

    public static void showPkResultDialog(PkResult result) {
        // Nothing is shown unless the result reports an off-line PK; the title follows isSuccess.
        if (result.isHaveOffPk()) {
            SpannableStringBuilder content = result.getContent();
            
            String title = (result.isSuccess()? "胜利" : "失败");
            
          //显示停机斗的弹出窗
            startDialogActivity(DialogActivity.DIALOG_NORMAL, title, content);
        }
    }

    public static void showToast(String msg) {
        // Uses sAppContext, so it needs init to have run and a thread with a looper, which the
        // main-looper handlers provide.
        Toast.makeText(sAppContext, msg, Toast.LENGTH_SHORT).show();
    }
    
    private static void showWaitingDialog() {
        startDialogActivity(DialogActivity.DIALOG_WAITING,
                "提示", new SpannableStringBuilder("裁判忙碌中，请稍候..."));
    }

    /**
     * 显示提示框
     * 
     * @param dialogStyle 弹出框样式
     * @param title 标题
     * @param msg 内容
     */
    private static void startDialogActivity (int dialogStyle, String title, SpannableStringBuilder msg) {
        // The intent carries style, optional title and content; null title or content is simply
        // left out.
        Intent i = new Intent();
        i.putExtra(DialogActivity.DIALOG_STYLE, dialogStyle);

        if (null != title)          i.putExtra(DialogActivity.DIALOG_TITLE, title);
        if (null != msg)            i.putExtra(DialogActivity.DIALOG_CONTENT, msg);

        // Required because the activity is started from the application context, not from an
        // activity.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setClass(getAppContext(), DialogActivity.class);
        getAppContext().startActivity(i);
    }



    /**
     * 开启相应界面
     *
     * @param direction 本轮方向
     */
    public static void startOpenKsyActivity(int direction) {
        // The current activity is required because it supplies the game label sent as "game_name".
        if (null == getCurrentActivity()) {
            throw new IllegalStateException("You should call setCurrentActivity before start opensky paltform");
        }

		if (CommonUtil.isPlatformInstalled(getAppContext())) {
			Intent i = new Intent();
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			// Explicit component in the platform package; when the platform is not installed the
			// install path runs instead and no screen opens.
			ComponentName cn = new ComponentName("com.mellario.opensky.androidho",
					"com.mellario.opensky.androidho.activities.ApplicationStartActivity");
			i.setAction("android.intent.action.View");
			i.setComponent(cn);

			i.putExtra("game_name", getCurrentActivity().getApplicationInfo()
					.loadLabel(getCurrentActivity().getPackageManager()).toString());
			i.putExtra("app_id", sAppid);
			i.putExtra("is_enter_from_game", true);
			i.putExtra("direction", direction);

			getAppContext().startActivity(i);
		} else {
			installPlatform(getAppContext());
		}
    }


    /**
     * 解锁成就
     *
     * @param achievementId  成就的游戏定义id
     * @param unlockhandle   callback,invoked when update success/faild. 获取回调信息的Handler，为null时使用默认的Handler
     *
     */
    public static void unlockAchievement (int achievementId, UnlockAchievementHandler unlockhandle) {
        UnlockAchievementInfo unlockAchInfo = new UnlockAchievementInfo();
        unlockAchInfo.setAchievementId(achievementId);

        // Falls back to the default handler built in init, which is still null if init has not
        // run.
        UnlockGameAchievement unlockThread = (null != unlockhandle) ? new UnlockGameAchievement(sAppContext, sAppid, unlockAchInfo, unlockhandle)
                : new UnlockGameAchievement(sAppContext, sAppid, unlockAchInfo, sUnlockAchievementHandler) ;

        // Runs on the shared pool, so the caller returns immediately and results arrive through
        // the handler.
        sThreadPoll.execute(unlockThread);
    }

    /**
     * 上传PK分数
     *
     * @param pkScore       上报的PK分数
     * @param barrier       过了几个关
     * @param multiUser     是否是多人对战
     * @param cb            停机斗成功后，就要调用这个回调方法
     */
    public static void uploadPkScores(int pkScore, int barrier, boolean multiUser, IRestartGame cb) {
        // Without cached login data only the login hint appears: the callback is not stored and
        // nothing is uploaded.
        LoginInfo loginInfo = LoginInfoUtil.readLoginInfoCache(getAppContext());
        if(null == loginInfo) {
        	startDialogActivity(DialogActivity.DIALOG_LOGIN_HINT, null, null);
        } else {
        	//保存回调方法
        	mRestartGame = cb;
        	sBarrier = barrier;
            // multiUser is encoded as byte 1 for true and 0 for false.
            byte flag = (byte) (multiUser ? 1 : 0);
            showWaitingDialog();
            
            UploadPkScores uploader = new UploadPkScores(getAppContext(), sHandler);
            // Sends sToken as it is now, which may still be null; the outcome is posted to
            // sHandler and handled by handleOpenSkyMessage.
            uploader.upLoadPkScore(pkScore, barrier, sAppid, sToken, flag);
        }
    }

    /**
     * 上传积分
     *
     * @param pointId       the point unit's id
     * @param pointCount    the point value
     * @param callback      callback.获取回调信息的Handler，为null时使用默认的Handler
     */
    public static void uploadScores(int pointId, int pointCount, UploadScoresHandler callback) {
        PointUploadInfo uploadInfo = new PointUploadInfo();
        uploadInfo.setPointId(pointId);  // 积分单元id
        uploadInfo.setPointValue(pointCount);   // 本次提交的积分

        // A null callback selects the default handler from init, which gives toast feedback.
        UploadGameScores uploadThread = (null != callback) ? new UploadGameScores(sAppContext, sAppid, uploadInfo, callback)
                : new UploadGameScores(sAppContext, sAppid, uploadInfo, sUploadScoresHandler);

        sThreadPoll.execute(uploadThread);
    }
}
