/*
 * Uploads a PK score and turns the server reply into a PkResult whose content is
 * yellow-highlighted display text. setData builds an UploadPkScoreRequest from the cached login
 * info and sends it asynchronously with getAsyncData. The decoded reply comes back through
 * afterHttp, which fills a new PkResult and picks the invitation, success or failure text for its
 * content. Only replies that carry an offline win or loss are stored in mPkResult, which getData
 * returns. beginHttp sets the upload address in mWebAddress.
 */
package com.mellario.opensky.androidho;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.mellario.opensky.andriodho.coder.message.AbstractResponse;
import com.mellario.opensky.androidho.common.LoginInfoUtil;
import com.mellario.opensky.androidho.constants.Constants;
import com.mellario.opensky.androidho.datamanager.AbstractData;
import com.mellario.opensky.androidho.datamanager.AbstractDataManager;
import com.mellario.opensky.androidho.datamanager.PkResult;
import com.mellario.opensky.androidho.entity.LoginInfo;
import com.mellario.opensky.offpk.mo.UploadPkScoreRequest;
import com.mellario.opensky.offpk.mo.UploadPkScoreResponse;

/**
 * 与PK结果界面交互数据的dataManager
 */
public class PkResultDataManager extends AbstractDataManager
{
	/**
	 * The last result that carried an offline PK outcome. Only afterHttp sets it, and only at its
	 * end. It stays null until such a reply arrives, and it keeps its old value when a later reply
	 * has no offline result.
	 */
	private PkResult mPkResult;

	public PkResultDataManager(Context context)
	{
		super(context);
	}

	@Override
	protected AbstractData afterHttp(AbstractResponse response)
	{
		// The cast relies on the reply having been decoded as UploadPkScoreResponse, which is the
		// class setData passes to getAsyncData.
		UploadPkScoreResponse pkScoreResponse = (UploadPkScoreResponse) response;

		PkResult pkResult = new PkResult();

		// A null rank or score is not copied, so PkResult keeps its own default for that field,
		// and the texts built below read that default.
		if (pkScoreResponse.getFRank() != null)
		{
			pkResult.setFRank(pkScoreResponse.getFRank());
		}

		if (pkScoreResponse.getScore() != null)
		{
			pkResult.setscore(pkScoreResponse.getScore());
		}

		if (pkScoreResponse.getTRank() != null)
		{
			pkResult.setTRank(pkScoreResponse.getTRank());
		}

		pkResult.setNickName(pkScoreResponse.getNickName());

		// With an invitation, the content becomes the invitation text. isHaveInvitation is then
		// true, so the result check below always takes its last branch and returns without
		// updating mPkResult.
		if (pkScoreResponse.getInvitation() == null)
		{
			pkResult.setHaveInvitation(false);
		}
		else
		{
			pkResult.setHaveInvitation(true);
			pkResult.setContent(constructInvitation("玩家", pkResult.getScore() + "\n", pkScoreResponse.getInvitation()));
		}

		byte res = pkScoreResponse.getResult();
		// A result of -1 with no invitation is an offline loss and 1 is an offline win. A result
		// of 0, any other value, or any invitation counts as no offline PK result.
		if (res == -1 && !pkResult.isHaveInvitation())
		{
			pkResult.setIsHaveOffPk(true);
			pkResult.setIsSuccess(false);
		}
		else if (res == 1 && !pkResult.isHaveInvitation())
		{
			pkResult.setIsHaveOffPk(true);
			pkResult.setIsSuccess(true);
		}
		else
		{
			// 没有离线PK结果时不更新缓存的结果
			pkResult.setIsHaveOffPk(false);
			return pkResult;
		}

		// preempted: 0 means a normal win or loss, and any other value means
		// the rank was taken by someone else during the challenge.
		byte preempted = pkScoreResponse.getPreempted();
		// The score gets two newlines appended and the rank is wrapped as 第N名. The success text
		// later checks that exact string to choose its closing line.
		if (pkResult.isSuccess())
		{
			pkResult.setContent(constructSpecialSuccessText(pkResult.getScore() + "\n\n", pkResult.getNickName(), "第"
					+ pkResult.getTRank() + "名", preempted));
		}
		else
		{
			pkResult.setContent(construceFailText(pkResult.getScore() + "\n\n", "第" + pkResult.getTRank() + "名", preempted));
		}
		mPkResult = pkResult;
		return pkResult;
	}

	@Override
	public boolean beginHttp()
	{
		// Only builds the address from the PK host and the upload path; it always returns true.
		mWebAddress = Constants.PK_IP + Constants.UPLOAD_PKSCORE_URL;
		return true;
	}

	@Override
	public PkResult getData()
	{
		return mPkResult;
	}


	/**
	 * 上传PK成绩
	 * 
	 * @param pkId
	 *            匹配ID
	 * @param score
	 *            分数
	 * @param token
	 *            匹配token
	 * @param playerId
	 *            玩家ID
	 */
	public void setData(final int pkId, final int score, final int playerId, String token, final byte mask)
	{
		// With no cached login the method returns before any request is built, so no reply follows
		// and afterHttp is not called.
		final LoginInfo loginInfo = LoginInfoUtil.readLoginInfoCache(mContext);

		if (loginInfo == null)
		{
			return;
		}

		UploadPkScoreRequest uploadPkScoreRequest = new UploadPkScoreRequest();

		uploadPkScoreRequest.setPkId(pkId);
		uploadPkScoreRequest.setSessionId(loginInfo.getSessionid());
		uploadPkScoreRequest.setTicketId(loginInfo.getTicketId());
		uploadPkScoreRequest.setSkyId(Long.valueOf(loginInfo.getSkyid()));
		uploadPkScoreRequest.setClientInfo(Opensky.getClientInfo());
		uploadPkScoreRequest.setPlayerId(playerId);
		uploadPkScoreRequest.setScore(score);
		// An empty token is sent as null. For example, "" becomes null, while "abc" is sent
		// unchanged.
		if (token != null && token.equals(""))
		{
			token = null;
		}
		uploadPkScoreRequest.setToken(token);
		uploadPkScoreRequest.setFlag(mask);
		// The reply to this asynchronous request is decoded as UploadPkScoreResponse and handed to
		// afterHttp.
		getAsyncData(uploadPkScoreRequest, UploadPkScoreResponse.class);

	}

	/**
	 * 构建普通成功混排文字
	 * 
	 * @param score
	 *            本局成绩
	 * @param nickName
	 *            对手昵称
	 * @param rank
	 *            排名
	 * @param preempted
	 *            为0时表示正常战胜对方，否则表示排名已被他人抢先占据
	 */
	private SpannableStringBuilder constructSpecialSuccessText(String score, String nickName, String rank, int preempted)
	{
		// Each highlighted piece is spanned from the builder length just before it is appended to
		// that length plus the piece's own length. Only the piece turns yellow; any text appended
		// in the same call stays plain.
		int itemStart;
		int itemEnd;

		String txtMiddle1 = "\t\t本局成绩:";
		String txtMiddle2;
		String txtMiddle3;
		String txtMiddle4;
		// preempted selects the wording only; the pieces are added in the same order in both
		// cases.
		if (preempted == 0)
		{
			txtMiddle2 = "！排名与";
			txtMiddle3 = "\t\t您战胜了";
		}
		else
		{
			txtMiddle2 = "！不过对方依然没有能够阻挡您前进的脚步，您胜利了！排名与";
			txtMiddle3 = "\t\t在您挑战的过程中，虽然已有人捷足先登抢占";
		}
		String template = "恭喜您！\n\n";
		SpannableStringBuilder spannableString = new SpannableStringBuilder(template);
		spannableString.append(txtMiddle1);
		itemStart = spannableString.length();
		// For example, the 6-character header plus the 7-character txtMiddle1 give itemStart 13. A
		// score of "1200\n\n" (6 characters) then gives itemEnd 19, so the span covers the digits
		// and their newlines.
		itemEnd = itemStart + score.length();
		spannableString.append(score);
		spannableString.setSpan(new ForegroundColorSpan(Color.YELLOW), itemStart, itemEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.append(txtMiddle3);
		itemStart = spannableString.length();
		itemEnd = itemStart + rank.length();
		// rank and txtMiddle2 are appended together, but the span ends after rank: 第3名 colours 3
		// characters.
		spannableString.append(rank + txtMiddle2);
		spannableString.setSpan(new ForegroundColorSpan(Color.YELLOW), itemStart, itemEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		itemStart = spannableString.length();
		itemEnd = itemStart + nickName.length();
		spannableString.append(nickName + "对调，升至");
		spannableString.setSpan(new ForegroundColorSpan(Color.YELLOW), itemStart, itemEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		itemStart = spannableString.length();
		itemEnd = itemStart + rank.length();
		spannableString.append(rank);
		spannableString.setSpan(new ForegroundColorSpan(Color.YELLOW), itemStart, itemEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.append("！\n\n");
		// This matches because afterHttp builds rank as 第 + TRank + 名, so a TRank of 1 gives 第1名
		// and the 擂主 line.
		if (rank.equals("第1名"))
		{
			txtMiddle4 = "\t\t恭喜您成为擂主！";
		}
		else
		{
			txtMiddle4 = "\t\t距离榜首只有一步之遥";
		}
		spannableString.append(txtMiddle4);
		return spannableString;
	}

	/**
	 * 构建普通失败PK混排文字
	 * 
	 * @param score
	 * @param rank
	 * @param preempted
	 * @return
	 */
	private SpannableStringBuilder construceFailText(String score, String rank, int preempted)
	{
		// A nonzero preempted replaces both middle texts. The score and rank spans follow the same
		// length arithmetic as in the success text.
		int itemStart;
		int itemEnd;

		String txtMiddle1 = "\t\t您强悍的攻击并没有击败";
		String txtMiddle2 = "！排名未变化！\n\n";
		String txtMiddle3 = "\t\t本局成绩:\t";

		if (preempted != 0)
		{
			txtMiddle1 = "\t\t在您挑战的过程中，虽然已有人捷足先登抢占";
			txtMiddle2 = "！您强悍的攻击并没有击败对方，排名未变化！\n\n";
		}

		String template = "很遗憾，\n\n";
		SpannableStringBuilder spannableString = new SpannableStringBuilder(template);
		spannableString.append(txtMiddle3);
		// The text runs: header, score label, yellow score, txtMiddle1, yellow rank, txtMiddle2,
		// then the fixed closing line.
		itemStart = spannableString.length();
		itemEnd = itemStart + score.length();
		spannableString.append(score);
		spannableString.setSpan(new ForegroundColorSpan(Color.YELLOW), itemStart, itemEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.append(txtMiddle1);
		itemStart = spannableString.length();
		itemEnd = itemStart + rank.length();
		spannableString.append(rank + txtMiddle2);
		spannableString.setSpan(new ForegroundColorSpan(Color.YELLOW), itemStart, itemEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.append("\t\t成功需要不断的磨练和挑战！加油！");
		return spannableString;
	}

	/**
	 * 构建离线Pk邀请的混排文字
	 * 
	 * @param name
	 *            被邀请人
	 * @param hisScore
	 *            本局成绩
	 * @param invitationText
	 *            邀请内容
	 * @return
	 */
	private SpannableStringBuilder constructInvitation(String name, String hisScore, String invitationText)
	{
		int itemStart;

		// name and hisScore are plain text; only invitationText is coloured, from the length
		// before it is appended over its own length.
		SpannableStringBuilder spannableString = new SpannableStringBuilder("尊敬的" + name + "\n");
		spannableString.append("\t\t您本次的积分为" + hisScore);
		spannableString.append("\t\t已成功上传！离第一名仅有一步之遥\n\n");
		itemStart = spannableString.length();
		spannableString.append(invitationText);
		spannableString.setSpan(new ForegroundColorSpan(Color.YELLOW), itemStart, itemStart + invitationText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannableString;
	}
}
