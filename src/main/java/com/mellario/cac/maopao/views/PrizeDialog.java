/*
 * Collects the details needed to claim a prize. setPrize shows the input sections that suit the
 * prize type and wires the buttons. validateInput checks the fields for that type, then passes
 * prize value, quantity, phone, receiver, address and order id to the submit callback. setPrize
 * must run before the dialog is used, since the buttons get their listeners only there. The order
 * id and callback are read when confirm is pressed, and confirm dismisses only when validation
 * passes; a failed check shows a toast and leaves the dialog open.
 */
package com.mellario.cac.maopao.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellario.cac.maopao.LayoutIds;
import com.mellario.cac.maopao.ThemeIds;
import com.mellario.cac.maopao.ViewIds;
import com.mellario.cac.maopao.common.util.ToastUtil;
import com.mellario.cac.maopao.communication.MsgEventListener;
import com.mellario.cac.maopao.domains.PrizeTypeEnum;
import com.mellario.cac.maopao.passport.android.util.StringUtils;

public final class PrizeDialog extends Dialog
{

    /**
     * prizeType selects both the visible sections and the validation branch; prizeValue is passed
     * to the callback unchanged.
     */
    private int prizeType, prizeValue;
    /**
     * Passed to the callback as is; 0 until setOrderId is called.
     */
    private long orderId;

    private Context context;
    private Button confirmButton, cancelButton;
    private MsgEventListener submitCallback;

    public PrizeDialog(Context context, int theme)
    {
        super(context, ThemeIds.dialog);

        this.context = context;
        setContentView(LayoutIds.prizeDialog);

    }

    /**
     * 初始化界面
     * 
     * @param type
     *            奖励类型
     * @param value
     *            奖励数值
     */
    public void setPrize(int type, int value)
    {
        this.prizeType = type;
        this.prizeValue = value;
        // Both medal types take a quantity but no phone; only the plain medal also shows the count
        // tip.
        if (prizeType == PrizeTypeEnum.PRIZE_TYPE_MEDAL.getId() ||
                prizeType == PrizeTypeEnum.PRIZE_TYPE_ACH_MEDAL.getId())
        {
            LinearLayout ll_number = (LinearLayout) findViewById(ViewIds.numberLayout);
            if (ll_number != null)
                ll_number.setVisibility(View.VISIBLE);

            LinearLayout ll_phone = (LinearLayout) findViewById(ViewIds.phoneLayout);
            if (ll_phone != null)
                ll_phone.setVisibility(View.GONE);

            if (prizeType == PrizeTypeEnum.PRIZE_TYPE_MEDAL.getId())
            {
                TextView countTextView = (TextView) findViewById(ViewIds.countTip);
                countTextView.setVisibility(View.VISIBLE);

            }

        }
        else if (prizeType == PrizeTypeEnum.PRIZE_TYPE_PHONE_CARD.getId())
        {
            // A phone card needs both a quantity and a phone number.
            LinearLayout ll_number = (LinearLayout) findViewById(ViewIds.numberLayout);
            if (ll_number != null)
                ll_number.setVisibility(View.VISIBLE);

            LinearLayout ll_phone = (LinearLayout) findViewById(ViewIds.phoneLayout);
            if (ll_phone != null)
                ll_phone.setVisibility(View.VISIBLE);

            EditText et_number = (EditText) findViewById(ViewIds.numberInput);
            et_number.setHint("请输入5的倍数");

        }
        else if (prizeType == PrizeTypeEnum.PRIZE_TYPE_CASH.getId() ||
                prizeType == PrizeTypeEnum.PRIZE_TYPE_VIRTUAL.getId())
        {
            // Cash and virtual prizes need only a phone number.
            LinearLayout ll_number = (LinearLayout) findViewById(ViewIds.numberLayout);
            if (ll_number != null)
                ll_number.setVisibility(View.GONE);

            LinearLayout ll_phone = (LinearLayout) findViewById(ViewIds.phoneLayout);
            if (ll_phone != null)
                ll_phone.setVisibility(View.VISIBLE);

        }
        else if (prizeType == PrizeTypeEnum.PRIZE_TYPE_MATERIAL.getId())
        {
            // The material section holds the receiver, the phone entered twice and the address;
            // the number and phone layouts are not touched here.
            RelativeLayout ll_material = (RelativeLayout) findViewById(ViewIds.materialLayout);
            ll_material.setVisibility(View.VISIBLE);

        }
        // A type matching no branch keeps the layout's default visibility; the buttons are wired
        // for every type.
        confirmButton = (Button) findViewById(ViewIds.confirmButton);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v)
            {

                if (validateInput())
                {
                    dismiss();
                }

            }
        });

        cancelButton = (Button) findViewById(ViewIds.cancelButton);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v)
            {
                dismiss();
            }
        });
    }

    public void setOrderId(long orderid)
    {
        this.orderId = orderid;
    }

    public void setSubmitCallback(MsgEventListener listener)
    {
        this.submitCallback = listener;
    }

    /**
     * Returns true after calling the submit callback if one is set. Returns false after a toast
     * for the first failed check, or for the combined material message.
     */
    public boolean validateInput()
    {
        int number = 0;
        String phoneNumber = null;
        String receiver = null;
        String address = null;
        if (prizeType == PrizeTypeEnum.PRIZE_TYPE_MATERIAL.getId())
        {

            EditText et_receiver = (EditText) findViewById(ViewIds.receiverInput);

            EditText et_phoneNumber = (EditText) findViewById(ViewIds.materialPhoneInput);
            EditText et_confirm_phoneNumber = (EditText) findViewById(ViewIds.confirmPhoneInput);
            EditText et_address = (EditText) findViewById(ViewIds.addressInput);
            receiver = et_receiver.getText().toString();
            phoneNumber = et_phoneNumber.getText().toString();
            String confirmPhoneNumber = et_confirm_phoneNumber.getText().toString();
            address = et_address.getText().toString();

            // For material prizes every empty field is listed in one message, e.g. empty receiver
            // and address give "收件人,地址不能为空".
            StringBuffer sb = new StringBuffer();

            // mark stays true only when both phone fields are filled, so the two numbers are
            // compared only in that case.
            boolean mark = true;

            if (StringUtils.isEmpty(receiver))
            {
                sb.append("收件人");
            }

            if (StringUtils.isEmpty(phoneNumber) || StringUtils.isEmpty(confirmPhoneNumber))
            {
                mark = false;
                if (sb.length() > 0)
                {
                    sb.append(",");
                }
                sb.append("手机号码");
            }

            if (StringUtils.isEmpty(address))
            {
                if (sb.length() > 0)
                {
                    sb.append(",");
                }
                sb.append("地址");

            }

            if (sb.length() > 0)
            {
                sb.append("不能为空");
            }

            // A mismatch phrase follows any empty-field message, e.g. empty address plus different
            // phones gives "地址不能为空,手机号码请填写一致".
            if (mark)
            {
                if (sb.length() > 0)
                {
                    sb.append(",");
                }
                if (!phoneNumber.equals(confirmPhoneNumber))
                {
                    sb.append("手机号码请填写一致");
                }

            }

            // Any text in sb means at least one material check failed.
            if (sb.length() != 0)
            {

                ToastUtil.showToast(context, sb.toString());
                return false;
            }

        }
        else
        {

            if (prizeType == PrizeTypeEnum.PRIZE_TYPE_MEDAL.getId() ||
                    prizeType == PrizeTypeEnum.PRIZE_TYPE_ACH_MEDAL.getId() ||
                    prizeType == PrizeTypeEnum.PRIZE_TYPE_PHONE_CARD.getId())
            {
                EditText et_number = (EditText) findViewById(ViewIds.numberInput);

                if (StringUtils.isEmpty(et_number.getText().toString()))
                {
                    ToastUtil.showToast(context, "数量不能为空", 3000);
                    return false;
                }
                else
                {
                    String n = et_number.getText().toString();

                    try
                    {
                        // Integer.valueOf throws for non-digits or values outside int range, such
                        // as "abc" or "99999999999"; "0" and "-3" parse but are then rejected by
                        // the check below.
                        number = Integer.valueOf(n);
                    }
                    catch (NumberFormatException e)
                    {
                        ToastUtil.showToast(context, "请正确输入数量！", 3000);
                        return false;
                    }
                    if (number <= 0)
                    {
                        ToastUtil.showToast(context, "数量不能为0，请重输！", 3000);
                        return false;

                    }
                }

            }

            // The phone check looks only at length, so any 11-character entry passes.
            if (prizeType == PrizeTypeEnum.PRIZE_TYPE_PHONE_CARD.getId() ||
                    prizeType == PrizeTypeEnum.PRIZE_TYPE_CASH.getId() ||
                    prizeType == PrizeTypeEnum.PRIZE_TYPE_VIRTUAL.getId())
            {
                EditText et_phone = (EditText) findViewById(ViewIds.phoneInput);

                if (StringUtils.isEmpty(et_phone.getText().toString()))
                {
                    ToastUtil.showToast(context, "电话号码不能为空", 3000);
                    return false;
                }
                else
                {
                    phoneNumber = et_phone.getText().toString();
                    if (phoneNumber.length() != 11)
                    {

                        ToastUtil.showToast(context, "请正确输入手机号码！", 3000);

                        return false;
                    }
                }

            }

        }

        // Fields a type does not collect keep their defaults, e.g. a cash prize passes number 0
        // and null receiver and address. Without a callback, validation still returns true.
        if (submitCallback != null)
        {
            submitCallback.onEvent(prizeValue, number, phoneNumber, receiver, address, orderId);
        }

        return true;
    }

}
