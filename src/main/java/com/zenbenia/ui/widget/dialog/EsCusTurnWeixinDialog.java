/*
 * Shows a dialog 80% of the screen wide with an image, found by a configured drawable name, and
 * confirm and cancel buttons; confirm calls the listener passed to the constructor and both
 * buttons dismiss. Setup happens in onCreate: the layout is set, the window sized and dimmed by
 * theme, views bound, clicks wired and the image loaded, in that order since binding needs the
 * layout.
 */
package com.zenbenia.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenbenia.ui.R;
import com.zenbenia.ui.utils.EsSPHelper;

public class EsCusTurnWeixinDialog extends Dialog implements View.OnClickListener {
    /**
     * Fraction of screen width given to the dialog, e.g. a 1080-pixel-wide display gives 864
     * pixels.
     */
    private float WIDTH_PERCENT_OF_SCREEN = 0.8f;

    private TextView tv_update;
    private TextView tv_cancel;
    private ImageView mImageView;

    private Context mContext;
    public turnToWeixinDialogListener mTurnToWeixinDialogListener;

    /**
     * The listener is called without a null check on confirm, so it must be non-null.
     */
    public EsCusTurnWeixinDialog(Context context, turnToWeixinDialogListener turnToWeixinDialogListener) {
        super(context);
        mContext = context;
        mTurnToWeixinDialogListener = turnToWeixinDialogListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.es_custom_turn_to_weixin_dialog);
        initDialogLayoutParams();
        bindView();
        bindOnClick();
        initPic();
    }

    /**
     * The drawable name comes from a string resource; when it is empty or names no drawable in
     * this package, the image view keeps its layout default.
     */
    private void initPic() {
        String weixin_qr_name = getContext().getString(R.string.es_config_weixin_qrcode_name);
        if (!TextUtils.isEmpty(weixin_qr_name)) {
            int resId = getResId(getContext(), weixin_qr_name);
            if (resId != 0) {
                Drawable drawable = ContextCompat.getDrawable(getContext(), resId);
                mImageView.setImageDrawable(drawable);
            }
        }
    }

    /**
     * Resolves a drawable by name in the app's own package; getIdentifier returns 0 when none
     * exists.
     */
    public static int getResId(Context context, String resName) {
        Resources res = context.getResources();
        return res.getIdentifier(resName, "drawable", context.getPackageName());
    }

    private void initDialogLayoutParams() {
        final Window dialogWindow = getWindow();
        WindowManager windowManager = dialogWindow.getWindowManager();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // A true theme flag gives the light 0.2 dim, otherwise 0.6.
        if (EsSPHelper.getTheme(mContext)) {
            lp.dimAmount = 0.2f;
        } else {
            lp.dimAmount = 0.6f;
        }
        // 获取屏幕宽、高用
        Display d = windowManager.getDefaultDisplay();
        Point size = new Point();
        d.getSize(size);
        lp.width = (int) (size.x * WIDTH_PERCENT_OF_SCREEN);
        dialogWindow.setAttributes(lp);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void bindView() {
        mImageView = findViewById(R.id.es_custom_update_dialog_tv_weixin);
        tv_update = (TextView) findViewById(R.id.es_custom_weixin_dialog_tv_confirm);
        tv_cancel = (TextView) findViewById(R.id.es_custom_weixin_dialog_tv_cancel);
    }

    private void bindOnClick() {
        tv_update.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id; confirm notifies the listener before dismissing, and any other id
        // does nothing.
        int id = view.getId();
        if (id == R.id.es_custom_weixin_dialog_tv_confirm) {
            mTurnToWeixinDialogListener.turnToWeixin();
            dismiss();
        } else if (id == R.id.es_custom_weixin_dialog_tv_cancel) {
            dismiss();
        }
    }

    public interface turnToWeixinDialogListener {
        void turnToWeixin();
    }
}
