/*
 * Limits the nickname field to a weighted length of 16, where ASCII characters count 1 and all
 * others count 2. AccountFragment.toggleNicknameEdit attaches it, and it trims the text after each
 * change.
 */
package com.garvator.liverecorder.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.garvator.liverecorder.util.Logger;

class NicknameLengthWatcher implements TextWatcher {
    private int selectionStart;
    private int selectionEnd;
    private int maxLength = 16;
    final AccountFragment fragment;

    NicknameLengthWatcher(AccountFragment accountFragment) {
        fragment = accountFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start,
                                  int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start,
                              int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        selectionStart = fragment.nicknameEdit.getSelectionStart();
        selectionEnd = fragment.nicknameEdit.getSelectionEnd();
        // Detaching itself first stops the deletes and the setText below from re-entering
        // afterTextChanged; it is added back at the end.
        fragment.nicknameEdit.removeTextChangedListener(fragment.lengthWatcher);

        if (!TextUtils.isEmpty(fragment.nicknameEdit.getText())) {
            // Each pass deletes the char before the cursor, so overflow is trimmed where typing
            // happened; once the cursor is at the start, the last char.
            while (countWeightedLength(s.toString()) > maxLength) {
                // At the start of the text there is no character before the cursor to delete, so
                // both ends jump to the end of the text.
                if (selectionStart == 0) selectionStart = selectionEnd = s.length();
                s.delete(selectionStart - 1, selectionEnd);
                selectionStart--;
                selectionEnd--;
                Logger.i("editStart = " + selectionStart
                        + " editEnd = " + selectionEnd);
            }
        }
        fragment.nicknameEdit.setText(s);
        // The cursor always ends up at the end of the text, wherever the trimming happened.
        fragment.nicknameEdit.setSelection(s.length());
        fragment.nicknameEdit.addTextChangedListener(fragment.lengthWatcher);
    }

    private int countWeightedLength(String text) {
        char[] charArray = text.toCharArray();
        int len = 0;
        for (int i = 0; i < charArray.length; i++) {
            // Every char at 128 or above counts 2, which already covers the two explicit ranges.
            // With the limit of 16, eight non-ASCII chars fit (16), but a ninth makes 18 and is
            // removed.
            if ((charArray[i] >= '\u2E80' && charArray[i] <= '\uFE4F')
                    || (charArray[i] >= '\uA13f' && charArray[i] <= '\uAA40')
                    || (charArray[i] >= 128))  //其他的字符都采用双字节编码，所以用双字节判断
                len += 2;
            else
                len++;
        }
        return len;
    }
}
