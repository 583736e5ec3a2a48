// Stand-in for SuperNova-Emoji's EmojIconActions (hani.momanii, not served): ShowEmojIcon toggles a panel of emoji
// above the root view; a tapped emoji is typed into the field; the icon shows the keyboard while the panel is open.
package hani.momanii.supernova_emoji_library.Actions;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText;

/**
 * Unlike the library, whose popup has category tabs and a full emoji set, this offers one grid of
 * sixteen emoji with no tabs, and uses the tab colour for their text.
 */
public class EmojIconActions {
    private static final int[] EMOJI = {0x1F600, 0x1F602, 0x1F60A, 0x1F60D, 0x1F618, 0x1F609, 0x1F60E, 0x1F622,
            0x1F621, 0x1F44D, 0x1F44B, 0x1F64F, 0x2764, 0x1F525, 0x1F389, 0x1F339};

    private final Context context;
    private final View rootView;
    private final EmojiconEditText editText;
    private final ImageView iconView;
    private final int iconPressedColor;
    private final int tabsColor;
    private final int backgroundColor;
    private int keyboardIcon;
    private int smileyIcon;

    public EmojIconActions(Context context, View rootView, EmojiconEditText editText, ImageView iconView,
                           String iconPressedColor, String tabsColor, String backgroundColor) {
        this.context = context;
        this.rootView = rootView;
        this.editText = editText;
        this.iconView = iconView;
        this.iconPressedColor = Color.parseColor(iconPressedColor);
        this.tabsColor = Color.parseColor(tabsColor);
        this.backgroundColor = Color.parseColor(backgroundColor);
    }

    public void setIconsIds(int keyboardIcon, int smileyIcon) {
        this.keyboardIcon = keyboardIcon;
        this.smileyIcon = smileyIcon;
    }

    /**
     * The library's ShowEmojIcon sets up the icon's click handler once; here each call opens or
     * closes the panel itself.
     */
    public void ShowEmojIcon() {
        // The open panel is kept on the icon, since the caller builds a new EmojIconActions for every tap.
        if (iconView.getTag() instanceof PopupWindow) {
            ((PopupWindow) iconView.getTag()).dismiss();
            return;
        }
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(8);
        grid.setBackgroundColor(backgroundColor);
        for (int codePoint : EMOJI) {
            final String emoji = new String(Character.toChars(codePoint));
            TextView cell = new TextView(context);
            cell.setText(emoji);
            cell.setTextSize(24);
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(12, 12, 12, 12);
            cell.setTextColor(tabsColor);
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int start = Math.max(editText.getSelectionStart(), 0);
                    int end = Math.max(editText.getSelectionEnd(), 0);
                    editText.getText().replace(Math.min(start, end), Math.max(start, end), emoji);
                }
            });
            grid.addView(cell);
        }
        final PopupWindow popup = new PopupWindow(grid, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(backgroundColor));
        popup.setOutsideTouchable(true);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                iconView.setTag(null);
                iconView.clearColorFilter();
                iconView.setImageResource(smileyIcon);
            }
        });
        int[] location = new int[2];
        rootView.getLocationInWindow(location);
        popup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.START, 0, rootView.getRootView().getHeight() - location[1]);
        iconView.setTag(popup);
        iconView.setImageResource(keyboardIcon);
        iconView.setColorFilter(iconPressedColor);
    }
}
