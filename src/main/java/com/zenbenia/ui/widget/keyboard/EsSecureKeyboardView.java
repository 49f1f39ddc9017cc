/*
 * Builds an on-screen keyboard in four LinearLayout rows and types into a target EditText. Each
 * layout switch (lowercase letters, uppercase letters, shuffled digits, symbols) clears every row
 * and refills it with new key views, so only one layout exists at a time. Character keys and
 * command keys both route to onClick, which rebuilds the rows, inserts text at the selection
 * start, or calls the inherited keyboard listener's onClickFinish. The shift key toggles case
 * through its own listener and isUpperLetter. The digit array is shuffled in place, so each number
 * layout shows a fresh order.
 */
package com.zenbenia.ui.widget.keyboard;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.widget.icon.EsIconTextView;

import java.util.Random;

public class EsSecureKeyboardView extends EsBaseKeyboardView implements View.OnClickListener {

    private static final String TAG = EsSecureKeyboardView.class.getSimpleName();

    /**
     * Values read by setFirst to pick the starting layout; CHARACTER_FIRST opens the symbol
     * layout, and any value other than the first two opens letters.
     */
    public static final String NUMBER_FIRST = "number";
    public static final String CHARACTER_FIRST = "character";
    public static final String LETTER_FIRST = "letter";

    /**
     * Shuffled in place by setNumberView, so the order left by one shuffle is the input to the
     * next.
     */
    private final char[] mNumberList = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
    /**
     * In QWERTY row order: indices 0-9, 10-18 and 19-25 fill the three letter rows. All entries
     * are lowercase a-z, which the minus-32 uppercase conversion relies on.
     */
    private final char[] mLetterList = {'q', 'w', 'e', 'r', 't', 'y', 'u', 'i', 'o', 'p',
                                        'a', 's', 'd', 'f', 'g', 'h', 'j', 'k', 'l',
                                        'z', 'x', 'c', 'v', 'b', 'n', 'm'};
    /**
     * 35 symbols, split as indices 0-11, 12-23 and 24-34 across the three symbol rows.
     */
    private final char[] mSymbolList = {'[', ']', '{', '}', '#', '%', '^', '*', '+', '=',
                                        '.', '?', '_', '\\', '|', '~', '<', '>', ',',
                                        '￥', '\'', '!', '"', '$', '-', '/', ':', ';',
                                        '(', ')', '—', '&', '@', 'ˇ', '¨'};

    /**
     * Command-key labels: onClick compares a key's text against them, so no character key may
     * carry one of these texts. They work as switch case labels only because they are final and
     * initialized with literals, which makes them constant expressions.
     */
    private final String mNumberString = "123";
    private final String mLetterString = "ABC";
    private final String mSymbolString = "#+=";
    private final String mSpaceString = "space";
    private final String mDoneString = "Done";

    private EditText mEditText;

    private LinearLayout mFirstLayout;
    private LinearLayout mSecondLayout;
    private LinearLayout mThirdLayout;
    private LinearLayout mForthLayout;

    /**
     * True while the letter rows show uppercase; the shift key's listener reads it to choose the
     * other case.
     */
    private boolean isUpperLetter = false;
    /**
     * When set, a lowercase letter key inserts its uppercase form, whatever case the keys show.
     */
    private boolean mInputCapitalLetter = false;


    /**
     * These inflation constructors only inflate the rows; no keys are added and no EditText is
     * bound here.
     */
    public EsSecureKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EsSecureKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public EsSecureKeyboardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * The EditText is bound after initView and before the default letter layout is built.
     */
    public EsSecureKeyboardView(Context context, EditText editText) {
        super(context);
        this.initView(context);
        this.mEditText = editText;
        this.setLetterView();
    }

    /**
     * first goes to setFirst and must not be null, since a switch on a null String throws
     * NullPointerException.
     */
    public EsSecureKeyboardView(Context context, EditText editText, String first) {
        super(context);
        this.mEditText = editText;
        this.initView(context);
        this.setFirst(first);
    }

    public void setInputCapitalLetter(boolean isInputCapital) {
        this.mInputCapitalLetter = isInputCapital;
    }

    /**
     * Redirects typing to another EditText; null is ignored and the current target is kept.
     */
    public void exchangeEdit(EditText editText) {
        if (editText == null) {
            return;
        }
        this.mEditText = editText;
    }

    /**
     * Inflates with this view as the parent, so the four rows become its children. The done item
     * uses onClick, where its EsIconTextView type makes it end input.
     */
    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.es_secure_keyboard_main_layout, this);
        mFirstLayout = (LinearLayout) view.findViewById(R.id.es_secure_keyboard_first_layout);
        mSecondLayout = (LinearLayout) view.findViewById(R.id.es_secure_keyboard_second_layout);
        mThirdLayout = (LinearLayout) view.findViewById(R.id.es_secure_keyboard_third_layout);
        mForthLayout = (LinearLayout) view.findViewById(R.id.es_secure_keyboard_forth_layout);

        EsIconTextView doneItem = (EsIconTextView) view.findViewById(R.id.es_secure_keyboard_done);
        doneItem.setOnClickListener(this);
    }

    private void setFirst(String first) {
        switch (first) {
            case NUMBER_FIRST:
                setNumberView();
                break;
            case CHARACTER_FIRST:
                setSymbolView();
                break;
            default:
                setLetterView();
                break;
        }
    }

    /**
     * Reshuffles, then puts three digits in each of rows one to three and the tenth digit (index
     * 9) in row four. Row four weights are 1, 1, 2, 2, so that digit and the delete key each take
     * a third of the width.
     */
    private void setNumberView() {
        shuffle(mNumberList);
        clearAllChildView();
        setTextView(mFirstLayout, mNumberList, 0, 2);
        setTextView(mSecondLayout, mNumberList, 3, 5);
        setTextView(mThirdLayout, mNumberList, 6, 8);
        // This layout takes its row-four text size from EsCareEngine, unlike the other layouts,
        // which read the resource dimension directly.
        float textSize = EsCareEngine.getInstance().getDimenSize(R.dimen.x18);
        Resources resources = getContext().getResources();
        int yellowColor = resources.getColor(R.color.es_theme_color_bg_main_yellow);
        addTextItem(mForthLayout, mLetterString, 1, yellowColor, textSize);
        addTextItem(mForthLayout, mSymbolString, 1, yellowColor, textSize);
        // Added without a fixed color, so this digit looks like the other digits and its click
        // reaches the insert branch.
        addTextItem(mForthLayout, String.valueOf(mNumberList[9]), 2, textSize);
        addIconDeleteItem(mForthLayout, resources.getString(R.string.es_icon_keyboard_back), 2, textSize);
    }

    /**
     * Rebuilds the lowercase rows and resets the shift state. The weights keep every letter key
     * the same width: row one is 10 keys of weight 1 (1/10 each); row two is 9 keys of weight 2
     * plus two spacers of weight 1 (2/20 each); row three is shift 3, seven keys of 2 and delete 3
     * (also 2/20 each).
     */
    private void setLetterView() {
        clearAllChildView();
        Resources resources = getContext().getResources();
        float textSize = resources.getDimension(R.dimen.x18);
        int yellowColor = resources.getColor(R.color.es_theme_color_bg_main_yellow);
        setLetterView(mFirstLayout, mLetterList, 0, 9, 1, false);
        setSecondLetterView(mSecondLayout, mLetterList, false);
        addIconTextItem(mThirdLayout, resources.getString(R.string.es_icon_keyboard_letter_up), 3, textSize);
        setLetterView(mThirdLayout, mLetterList, 19, mLetterList.length - 1, 2, false);
        addIconDeleteItem(mThirdLayout, resources.getString(R.string.es_icon_keyboard_back), 3, textSize);
        addTextItem(mForthLayout, mNumberString, 1, yellowColor, textSize);
        addTextItem(mForthLayout, mSymbolString, 1, yellowColor, textSize);
        addTextItem(mForthLayout, mSpaceString, 2, yellowColor, textSize);
        addTextItem(mForthLayout, mDoneString, 1, yellowColor, textSize);
        isUpperLetter = false;
    }

    /**
     * Same rows as setLetterView, but with uppercase labels and the shift state set.
     */
    private void changeLetterView() {
        clearAllChildView();
        float textSize = this.getContext().getResources().getDimension(R.dimen.x18);
        Resources resources = this.getContext().getResources();
        int yellowColor = resources.getColor(R.color.es_theme_color_bg_main_yellow);
        setLetterView(mFirstLayout, mLetterList, 0, 9, 1, true);
        setSecondLetterView(mSecondLayout, mLetterList, true);
        addIconTextItem(mThirdLayout, resources.getString(R.string.es_icon_keyboard_letter_up), 3, textSize);
        setLetterView(mThirdLayout, mLetterList, 19, mLetterList.length - 1, 2, true);
        addIconDeleteItem(mThirdLayout, resources.getString(R.string.es_icon_keyboard_back), 3, textSize);
        addTextItem(mForthLayout, mNumberString, 1, yellowColor, textSize);
        addTextItem(mForthLayout, mSymbolString, 1, yellowColor, textSize);
        addTextItem(mForthLayout, mSpaceString, 2, yellowColor, textSize);
        addTextItem(mForthLayout, mDoneString, 1, yellowColor, textSize);
        isUpperLetter = true;
    }

    /**
     * Rows get 12, 12 and 11 symbols, and a weight-1 delete key brings row three to a total weight
     * of 12 like the others.
     */
    private void setSymbolView() {
        clearAllChildView();
        float textSize = this.getContext().getResources().getDimension(R.dimen.x18);
        Resources resources = this.getContext().getResources();
        int yellowColor = resources.getColor(R.color.es_theme_color_bg_main_yellow);
        setTextView(mFirstLayout, mSymbolList, 0, 11);
        setTextView(mSecondLayout, mSymbolList, 12, 23);
        setTextView(mThirdLayout, mSymbolList, 24, mSymbolList.length - 1);
        addIconDeleteItem(mThirdLayout, resources.getString(R.string.es_icon_keyboard_back), 1, textSize);
        addTextItem(mForthLayout, mNumberString, 1, yellowColor, textSize);
        addTextItem(mForthLayout, mLetterString, 1, yellowColor, textSize);
        addTextItem(mForthLayout, mSpaceString, 2, yellowColor, textSize);
        addTextItem(mForthLayout, mDoneString, 1, yellowColor, textSize);
    }

    /**
     * Every layout builder calls this first; without it, the new keys would be appended after the
     * previous layout's keys.
     */
    private void clearAllChildView() {
        mFirstLayout.removeAllViews();
        mSecondLayout.removeAllViews();
        mThirdLayout.removeAllViews();
        mForthLayout.removeAllViews();
    }

    /**
     * Adds one weight-1 key for each element from begin to end, both inclusive.
     */
    private void setTextView(LinearLayout layout, char[] arr, int begin, int end) {
        float textSize = this.getContext().getResources().getDimension(R.dimen.x20);
        for (int i = begin; i <= end; i++) {
            addTextItem(layout, String.valueOf(arr[i]), 1, textSize);
        }
    }

    /**
     * Inclusive range as in setTextView, with a caller-chosen weight and optional uppercase
     * labels.
     */
    private void setLetterView(LinearLayout layout, char[] arr, int begin, int end, int weight, boolean upper) {
        float textSize = this.getContext().getResources().getDimension(R.dimen.x20);
        for (int i = begin; i <= end; i++) {
            // subtracting 32 turns a lowercase ASCII letter into uppercase
            char value = upper ? (char) (arr[i] - 32) : arr[i];
            addTextItem(layout, String.valueOf(value), weight, textSize);
        }
    }

    /**
     * Fixed to indices 10-18; the weight-1 spacers at both ends center the nine weight-2 keys
     * beneath the ten-key top row.
     */
    private void setSecondLetterView(LinearLayout layout, char[] arr, boolean upper) {
        float textSize = this.getContext().getResources().getDimension(R.dimen.x20);
        addPaddingItem(layout, 1);
        for (int i = 10; i <= 18; i++) {
            char value = upper ? (char) (arr[i] - 32) : arr[i];
            addTextItem(layout, String.valueOf(value), 2, textSize);
        }
        addPaddingItem(layout, 1);
    }

    /**
     * Command-key variant with an explicit color. Like every key builder, it uses zero width plus
     * a weight, so the row divides its space by weight.
     */
    private void addTextItem(LinearLayout layout, String text, int weight, int color, float textSize) {
        Drawable selectorDrawable = EsSkinEngine.getInstance().getDrawable(R.drawable.es_keyboard_textview_bg_selector);
        TextView textItem = new TextView(getContext());
        textItem.setText(text);
        textItem.setTextColor(color);
        textItem.setTextSize(textSize);
        textItem.setGravity(Gravity.CENTER);
        textItem.setBackground(selectorDrawable);
        textItem.setOnClickListener(EsSecureKeyboardView.this);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, weight);
        textItem.setLayoutParams(textParams);
        layout.addView(textItem);
    }

    /**
     * Builds the shift key, which gets its own listener instead of onClick.
     */
    private void addIconTextItem(LinearLayout layout, String text, int weight, float textSize) {
        Drawable selectorDrawable = EsSkinEngine.getInstance().getDrawable(R.drawable.es_keyboard_textview_bg_selector);
        int color = getContext().getResources().getColor(R.color.es_theme_color_bg_main_yellow);
        EsIconTextView textItem = new EsIconTextView(getContext());
        textItem.setText(text);
        textItem.setTextColor(color);
        textItem.setTextSize(textSize);
        textItem.setGravity(Gravity.CENTER);
        textItem.setBackground(selectorDrawable);
        addUpperListener(textItem);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, weight);
        textItem.setLayoutParams(textParams);
        layout.addView(textItem);
    }

    /**
     * Builds the delete key; its click handling is set up by the inherited initDeleteClick.
     */
    private void addIconDeleteItem(LinearLayout layout, String text, int weight, float textSize) {
        Drawable selectorDrawable = EsSkinEngine.getInstance().getDrawable(R.drawable.es_keyboard_textview_bg_selector);
        int color = getContext().getResources().getColor(R.color.es_theme_color_bg_main_yellow);
        EsIconTextView textItem = new EsIconTextView(getContext());
        textItem.setText(text);
        textItem.setTextColor(color);
        textItem.setTextSize(textSize);
        textItem.setGravity(Gravity.CENTER);
        textItem.setBackground(selectorDrawable);
        initDeleteClick(textItem);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, weight);
        textItem.setLayoutParams(textParams);
        layout.addView(textItem);
    }

    private void addUpperListener(EsIconTextView textItem) {
        // Each press rebuilds all four rows in the other case, so a key labeled q becomes Q and
        // back.
        textItem.setOnClickListener(view -> {
            if (isUpperLetter) {
                setLetterView();
                isUpperLetter = false;
            } else {
                changeLetterView();
                isUpperLetter = true;
            }
        });
    }

    /**
     * Character-key variant: the text color comes from the skin's selector instead of a fixed
     * value.
     */
    private void addTextItem(LinearLayout layout, String text, int weight, float textSize) {
        Drawable selectorDrawable = EsSkinEngine.getInstance().getDrawable(R.drawable.es_keyboard_textview_bg_selector);
        TextView textItem = new TextView(getContext());
        textItem.setText(text);
        EsSkinEngine.getInstance().setTextColor(textItem, R.color.es_keyboard_text_color_selector);
        textItem.setTextSize(textSize);
        textItem.setGravity(Gravity.CENTER);
        textItem.setBackground(selectorDrawable);
        textItem.setOnClickListener(EsSecureKeyboardView.this);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, weight);
        textItem.setLayoutParams(textParams);
        layout.addView(textItem);
    }

    /**
     * Transparent, non-clickable spacer that only takes up weight in its row.
     */
    private void addPaddingItem(LinearLayout layout, int weight) {
        View paddingView = new View(getContext());
        paddingView.setBackgroundColor(Color.TRANSPARENT);
        paddingView.setClickable(false);
        LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, weight);
        paddingView.setLayoutParams(viewParams);
        layout.addView(paddingView);
    }


    // in-place Fisher-Yates shuffle
    private void shuffle(char[] list) {
        Random random = new Random();
        // For length 10, the first pass picks an index from 0 to 9 and swaps it into slot 9; the
        // last pass (i = 1) can only pick 0.
        for (int i = list.length; i > 0; i--) {
            int randomIndex = random.nextInt(i);
            char temp = list[randomIndex];
            list[randomIndex] = list[i - 1];
            list[i - 1] = temp;
        }
    }

    @Override
    public void onClick(View v) {
        // Returns early when the EditText has no text object. Every insert below goes at the
        // selection start and does not replace a selected range.
        Editable inputEditable = mEditText.getText();
        if (inputEditable == null) {
            return;
        }
        int start = mEditText.getSelectionStart();
        // Icon views that reach here, such as the done item, end input; the shift icon never
        // reaches here because it has its own listener.
        if (v instanceof EsIconTextView) {
            getKeyboardListener().onClickFinish();
        } else if (v instanceof TextView) {
            String content = ((TextView) v).getText().toString();
            // The key's text decides the action: command labels switch layout or finish, space
            // inserts one blank, and anything else is typed as a character.
            switch (content) {
                case mDoneString:
                    getKeyboardListener().onClickFinish();
                    break;
                case mNumberString:
                    setNumberView();
                    break;
                case mSymbolString:
                    setSymbolView();
                    break;
                case mLetterString:
                    setLetterView();
                    break;
                case mSpaceString:
                    inputEditable.insert(start, " ");
                    break;
                default:
                    // Forced capitals: 'q' (113) minus 32 gives 'Q' (81). The break skips the
                    // plain insert so the character is not entered twice. Non-letters and keys
                    // that are already uppercase fall through unchanged.
                    if (mInputCapitalLetter) {
                        char charBegin = content.charAt(0);
                        if ((charBegin >= 'a') && (charBegin <= 'z')) {
                            charBegin -= 32;
                            String stringBegin = String.valueOf(charBegin);
                            inputEditable.insert(start, stringBegin);

                            break;
                        }
                    }
                    inputEditable.insert(start, content);
            }
        }
    }

    @Override
    public void deleteOneClick() {
        Editable inputEditable = mEditText.getText();
        if (inputEditable == null) {
            return;
        }
        int end = mEditText.getSelectionStart();
        if (end > 0) {
            inputEditable.delete(end - 1, end);
        }
    }
}
