package com.renmevo.common.ui.keyboard;

import android.widget.PopupWindow;

/**
 * When the calculator keyboard closes, scrolls back the content it had pushed up.
 */
public class PopupDismissListener implements PopupWindow.OnDismissListener {
    private SFCalcEditText editText;

    public PopupDismissListener(SFCalcEditText editText) {
        this.editText = editText;
    }

    @Override
    public void onDismiss() {
        // Undoes exactly the push-up recorded in scrollOffset; skipped when there is no content
        // view or nothing was pushed.
        if (editText.contentView != null && editText.scrollOffset > 0) {
            editText.contentView.scrollBy(0, -editText.scrollOffset);
        }
        // Reset on every dismiss, so a later dismiss cannot scroll back a second time.
        editText.scrollOffset = 0;
    }
}
