/*
 * Hosts two editing pages, contract settings and plate settings, in one frame and switches between
 * them from two title tabs. Each page fragment is created once and then reused. showFragment swaps
 * the fragment in and records which page is shown, and the title handlers move the underline
 * background to the active tab. The contract page is shown first.
 */
package com.zenbenia.ui.quote.chosen.edit;

import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.EsBaseActivity;
import com.zenbenia.ui.widget.icon.EsIconTextView;
import com.zenbenia.ui.widget.textview.AutoMarqueeTextView;

public class EsFavoritePlateEditActivity extends EsBaseActivity {

    /**
     * These tags are compared only against each other; getFragment treats any value other than the
     * contract tag as the plate page.
     */
    public static final char ES_FAVORITE_CONTRACT_SETTING = 'A';
    public static final char ES_FAVORITE_PLATE_SETTING = 'B';

    /**
     * Lets the title handlers skip switching to the page that is already shown.
     */
    private char mCurrentFragment = ES_FAVORITE_CONTRACT_SETTING;

    private EsFavoriteEditFragment mFavoriteFragment;
    private EsPlateEditFragment mPlateFragment;

    private EsIconTextView mBackIcon;
    private AutoMarqueeTextView mFavoriteTitle;
    private AutoMarqueeTextView mPlateTitle;
    private View mFavoritePickIcon;
    private View mPlatePickIcon;

    @Override
    protected int getContentView() {
        return R.layout.es_favorite_plate_edit_activity_layout;
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        initView();

        showFragment(ES_FAVORITE_CONTRACT_SETTING);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity directly, so the fragment transactions on the back stack are
        // not stepped through one by one.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    private void initView() {

        mBackIcon = findViewById(R.id.toolbar_back_icon);
        mBackIcon.setOnClickListener(view -> finish());

        mFavoriteTitle = findViewById(R.id.es_favorite_setting_text);
        // Only a switch to a different page moves the underline; tapping the active title does
        // nothing.
        mFavoriteTitle.setOnClickListener(v -> {
            if(mCurrentFragment != ES_FAVORITE_CONTRACT_SETTING){
                showFragment(ES_FAVORITE_CONTRACT_SETTING);
                mFavoritePickIcon.setBackground(getResources().getDrawable(R.drawable.es_favorite_set_pick_bg));
                mPlatePickIcon.setBackground(null);
            }
        });

        mPlateTitle = findViewById(R.id.es_plate_setting_text);
        mPlateTitle.setOnClickListener(v -> {
            if(mCurrentFragment != ES_FAVORITE_PLATE_SETTING){
                showFragment(ES_FAVORITE_PLATE_SETTING);
                mPlatePickIcon.setBackground(getResources().getDrawable(R.drawable.es_favorite_set_pick_bg));
                mFavoritePickIcon.setBackground(null);
            }
        });

        mFavoritePickIcon = findViewById(R.id.es_favorite_setting_pick);
        mPlatePickIcon = findViewById(R.id.es_plate_setting_pick);
        // The underline starts under the contract tab to match the page that initWidget shows
        // first.
        mFavoritePickIcon.setBackground(getResources().getDrawable(R.drawable.es_favorite_set_pick_bg));
        mPlatePickIcon.setBackground(null);
    }

    public void showFragment(char type){

        Fragment fragment = getFragment(type);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.es_favorite_edit_main_frame, fragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        // Each switch is recorded on the back stack.
        transaction.addToBackStack(null);
        transaction.commit();

        // Updated straight after commit, even though the fragment manager applies the transaction
        // asynchronously.
        mCurrentFragment = type;
    }

    private Fragment getFragment(char type){
        if(type == ES_FAVORITE_CONTRACT_SETTING){
            // Cached so that switching back reuses the same fragment instance instead of creating
            // a new one.
            if(mFavoriteFragment == null){
                mFavoriteFragment = new EsFavoriteEditFragment();
            }

            return mFavoriteFragment;

        }else {
            if(mPlateFragment == null){
                mPlateFragment = new EsPlateEditFragment();
            }

            return mPlateFragment;
        }
    }

}
