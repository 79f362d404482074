/*
 * Shows a card-recharge dialog built from a CardInfoMenu. It fills the title, tip and amount
 * spinner from the menu and records the amount chosen in the spinner. On confirm it checks the
 * trimmed card number and secret against the menu's length constraints, then dismisses and passes
 * amount, number and secret to the registered ChargeListener. The menu field is shared by
 * setupViews and checkInputs, and updateMenu swaps it and rebuilds the views, so checks use the
 * latest menu. If no listener is set, valid input only logs an error and the dialog stays open.
 */
package com.mellario.cac.maopao.views;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.mellario.cac.maopao.LayoutIds;
import com.mellario.cac.maopao.ResourceIds;
import com.mellario.cac.maopao.ThemeIds;
import com.mellario.cac.maopao.ViewIds;
import com.mellario.cac.maopao.common.util.ToastUtil;
import com.mellario.pay.model.CardConstraint;
import com.mellario.pay.model.CardInfoMenu;

import java.util.LinkedList;
import java.util.List;

public final class ChargeDialog extends Dialog
{
    /**
     * Source of title, tip, amount list and length constraints; replaced by updateMenu.
     */
    CardInfoMenu menu;
    ChargeListener chargeListener;

    public ChargeDialog(Context context, CardInfoMenu m)
    {
        super(context, ThemeIds.dialog);
        setContentView(LayoutIds.chargeDialog);
        menu = m;
        // setupViews reads menu and looks up views in the layout, so it must run after both
        // setContentView and the menu assignment.
        setupViews();
    }

    /**
     * 检测输入参数是否满足商品的支付条件
     * 
     * @return 满足返回true
     */
    private boolean checkInputs(String cardNo, String cardSecret)
    {
        List<CardConstraint> constraints;
        String str = null;

        // The do/while(false) lets each failing check break to one shared toast-and-return-false
        // exit, with str holding that check's message.
        do
        {
            // onClick already rejects empty trimmed fields, so this only matters for another
            // caller.
            if (cardNo.length() == 0 || cardSecret.length() == 0)
            {
                str = "输入的信息不能为空！！";
                break;
            }

            constraints = menu.getConstraints();
            // Input passes if any one constraint matches. A constraint length of 0 accepts any
            // length for that field, and an empty constraint list always fails.
            for (CardConstraint c : constraints)
            {
                // For example, a constraint with numLen 16 and pwdLen 0 accepts a 16-character
                // number with a 6-character secret, while a 15-character number fails it and the
                // loop tries the next constraint.
                if ((cardNo.length() == c.getNumLen() || c.getNumLen() == 0) &&
                        (cardSecret.length() == c.getPwdLen() || c.getPwdLen() == 0))
                {
                    return true;
                }
            }
            str = "请检查卡号密码长度是否正确！";
        }
        while (false);
        // Reached only on failure, and str is always set by then.
        ToastUtil.showToast(getContext(), str);
        return false;
    }

    private void setupViews()
    {
        final TextView textWarning, textProductName;

        textProductName = (TextView) findViewById(ViewIds.title);
        textProductName.setText(menu.getTitle());
        textProductName.getPaint().setFakeBoldText(true);

        textWarning = (TextView) findViewById(ViewIds.tip);
        textWarning.setText(menu.getTip2());

        final Spinner pricingMenu = (Spinner) findViewById(ViewIds.amountSpinner);
        // Labels are built in the same order as getAmountMapList, so a spinner position is also an
        // index into that list; for example, the value 50 is shown as 50 followed by the
        // amountUnit string.
        final List<String> items = new LinkedList<String>();
        List<Integer> itemValues = menu.getAmountMapList();
        for (Integer value : itemValues)
        {
            items.add(value.toString() + getContext().getString(ResourceIds.amountUnit));
        }
        ArrayAdapter<String> adapter;
        adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        pricingMenu.setAdapter(adapter);
        pricingMenu.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public final void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // Looks up the amount by position in the current menu's list; updateMenu installs
                // a fresh adapter from the same menu, so positions and values stay aligned.
                selectedAmount = menu.getAmountMapList().get(position);
            }

            public final void onNothingSelected(AdapterView<?> parent)
            {
            }
        });

        // 设置确认事件监听器
        final Button buttonYesToSubmitOrder = (Button) findViewById(ViewIds.confirmButton);
        // The empty checks run before checkInputs so each missing field gets its own resource
        // message instead of the generic one.
        buttonYesToSubmitOrder.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v)
            {
                final EditText editCardNo, editCardSecret;

                editCardNo = (EditText) findViewById(ViewIds.cardNumber);
                String cardNo = editCardNo.getText().toString().trim();
                if (cardNo.length() == 0)
                {
                    ToastUtil.showToast(getContext(), getContext().getString(ResourceIds.cardNumberEmpty));
                    return;
                }

                editCardSecret = (EditText) findViewById(ViewIds.cardPassword);
                String cardSecret = editCardSecret.getText().toString().trim();
                if (cardSecret.length() == 0)
                {
                    ToastUtil.showToast(getContext(), getContext().getString(ResourceIds.cardPasswordEmpty));
                    return;
                }

                if (checkInputs(cardNo, cardSecret))
                {
                    if (chargeListener != null)
                    {
                        // The dialog closes before the callback runs, and only when a listener
                        // exists.
                        dismiss();
                        chargeListener.onCharge(selectedAmount, cardNo, cardSecret);
                    }
                    else
                    {
                        Log.e("ChargeDialog", "no charge response configured!");
                    }
                }
            }
        });

        // 设置取消事件监听器
        final Button buttonNoToSubmitOrder = (Button) findViewById(ViewIds.cancelButton);
        buttonNoToSubmitOrder.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v)
            {
                dismiss();
            }
        });

        // Tapping the surrounding amountSelector view opens the spinner's dropdown, so the whole
        // row acts as the spinner.
        findViewById(ViewIds.amountSelector).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v)
            {
                ((Spinner) findViewById(ViewIds.amountSpinner)).performClick();
            }
        });
    }

    /**
     * Amount last picked in the spinner; 0 until onItemSelected runs, and clearInputs does not
     * reset it.
     */
    int selectedAmount;

    /**
     * Empties both text fields only; the menu, spinner and listener are kept.
     */
    public final void clearInputs()
    {
        ((EditText) findViewById(ViewIds.cardNumber)).setText("");
        ((EditText) findViewById(ViewIds.cardPassword)).setText("");
    }

    public final void setChargeListener(ChargeListener l)
    {
        chargeListener = l;
    }

    /**
     * Rebuilds labels, spinner items and button listeners from the new menu; any text already
     * typed in the card fields is left as is.
     */
    public final void updateMenu(CardInfoMenu m)
    {
        menu = m;
        setupViews();
    }
}
