/*
 * PrivateRoomCreateDialog calls this with its own input views once the name and gold checks pass.
 */
package com.mellario.cac.gangwu.widget;

import android.widget.EditText;
import android.widget.RadioGroup;

public interface PrivateRoomCreateListener {
    void onCreateConfirmed(EditText nameEdit, EditText pwdEdit,
            EditText minMoneyEdit, EditText maxMoneyEdit,
            RadioGroup seatGroup);
}
