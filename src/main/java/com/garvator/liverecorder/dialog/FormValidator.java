/*
 * Checks the login, registration and streamer-profile forms and reports the first problem as a
 * toast. Each check method resets a flag before it runs and leaves its result there. Callers
 * therefore run validateLogin, checkChanged or validateProfile first, then read isValid or
 * isChanged. All input is trimmed before it is tested.
 */
package com.garvator.liverecorder.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.garvator.liverecorder.R;
import com.garvator.liverecorder.server.model.StreamerProfile;
import com.garvator.liverecorder.util.PhoneChecker;
import com.garvator.liverecorder.util.ProfileChecker;
import com.garvator.liverecorder.view.ClearEditText;

public class FormValidator extends BaseDialog {

    /**
     * Result of the last validateLogin or validateProfile call; false until one of them runs.
     */
    private boolean valid = false;
    /**
     * Result of the last checkChanged call.
     */
    private boolean changed = false;

    public FormValidator(Context context) {
        super(context);
    }

    public boolean isValid() {
        return valid;
    }

    public boolean isChanged() {
        return changed;
    }

    public void validateLogin(EditText phoneInput, EditText passwordInput, EditText codeInput,
                              boolean isRegister) {
        // Starts as valid. Each failing check clears the flag, shows its toast and returns, so
        // only the first problem is reported.
        valid = true;
        if (TextUtils.isEmpty(phoneInput.getText().toString().trim())) {
            showToastRes(R.string.check_tel_empty);
            valid = false;
            return;
        }
        if (!PhoneChecker.isPhone(phoneInput.getText().toString().trim())) {
            showToastRes(R.string.check_tel_error);
            valid = false;
            return;
        }
        // Code and password are required only when registering; a plain login checks the phone
        // number alone.
        if (isRegister) {
            if (TextUtils.isEmpty(codeInput.getText().toString().trim())) {
                showToastRes(R.string.check_code_empty);
                valid = false;
                return;
            }
            if (TextUtils.isEmpty(passwordInput.getText().toString().trim())) {
                showToastRes(R.string.check_pwd_empty);
                valid = false;
                return;
            }
            // Minimum length is 6 after trimming; for example, "abc12" has 5 characters and fails.
            if (passwordInput.getText().toString().trim().length() < 6) {
                showToastRes(R.string.check_pwd_low6);
                valid = false;
            }
        }
    }

    public void checkChanged(StreamerProfile profile, ClearEditText realNameInput,
                             ClearEditText identityCardInput, TextView expirationTimeView,
                             ClearEditText roomNameInput, TextView gameNameView, EditText noticeInput) {
        // Reset first so that a null profile reports no change.
        changed = false;
        if (profile == null) return;
        // Any one of the six fields that differs from its trimmed input marks the form as changed;
        // the profile's getters must not return null.
        if (!profile.getRealName().equals(realNameInput.getText().toString().trim())
                || !profile.getIdentityCard().equals(identityCardInput.getText().toString().trim())
                || !profile.getExpirationTime().equals(expirationTimeView.getText().toString().trim())
                || !profile.getRoomName().equals(roomNameInput.getText().toString().trim())
                || !profile.getGameName().equals(gameNameView.getText().toString().trim())
                || !profile.getNotice().equals(noticeInput.getText().toString().trim())) {
            changed = true;
        }
    }

    public void validateProfile(StreamerProfile profile, ClearEditText realNameInput,
                                ClearEditText identityCardInput, TextView expirationTimeView,
                                ClearEditText roomNameInput, boolean isRegister, String[] cardPics) {
        valid = true;
        if (TextUtils.isEmpty(realNameInput.getText().toString().trim())) {
            valid = false;
            showToastRes(R.string.check_realname_empty);
            return;
        }
        // Each field is written into the profile as soon as it passes, so a later failure leaves
        // the earlier fields already updated.
        profile.setRealName(realNameInput.getText().toString().trim());
        // checkIdCard returns an error text, which is shown as is; an empty result means the
        // number passed.
        String errMessage = ProfileChecker.checkIdCard(identityCardInput.getText().toString().trim());
        if (!TextUtils.isEmpty(errMessage)) {
            valid = false;
            showToast(errMessage);
            return;
        }
        profile.setIdentityCard(identityCardInput.getText().toString().trim());
        if (TextUtils.isEmpty(expirationTimeView.getText().toString().trim())) {
            valid = false;
            showToastRes(R.string.check_card_date);
            return;
        }
        if (!ProfileChecker.isExpirationValid(expirationTimeView.getText().toString().trim())) {
            valid = false;
            showToastRes(R.string.check_date_error);
            return;
        }
        profile.setExpirationTime(expirationTimeView.getText().toString().trim());
        if (TextUtils.isEmpty(roomNameInput.getText().toString().trim())) {
            valid = false;
            showToastRes(R.string.check_roomname_empty);
            return;
        }
        profile.setRoomName(roomNameInput.getText().toString().trim());

        // Card pictures are checked only outside registration and only when an array is given; any
        // entry equal to "" fails the form.
        if (isRegister)
            return;
        if (cardPics == null)
            return;
        for (int i = 0; i < cardPics.length; i++) {
            if ("".equals(cardPics[i])) {
                valid = false;
                showToastRes(R.string.check_card_empty);
                return;
            }
        }
    }
}
