package com.zenbenia.ui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.zenbenia.ui.R;
import com.zenbenia.ui.utils.imageuitl.ImageLoader;
import com.zenbenia.ui.utils.imageuitl.ProgressLoadListener;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.Locale;

import org.xml.sax.XMLReader;

/**
 * Makes images in HTML parsed with this tag handler tappable, showing each one full width in a
 * popup. The constructor inflates one layout holding a PhotoView and builds a single PopupWindow,
 * and every image reuses them. handleTag puts a ClickableImage on the last character when an img
 * tag is reported. A tap loads the URL through ImageLoader and shows the popup with the bitmap,
 * and a tap on the popup's layout or photo closes it.
 */
public class EsTagHandler implements Html.TagHandler {
    private Context mContext;
    private PopupWindow popupWindow;
    private PhotoView photoView;

    public EsTagHandler(Context context) {
        this.mContext = context;

        // Inflated without a parent because it becomes the popup's content view rather than part
        // of an existing layout.
        View photoLayout = LayoutInflater.from(mContext)
                .inflate(R.layout.es_detail_activity_news_photo, null);
        photoView = photoLayout.findViewById(
                R.id.detail_activity_iv_pic);
        photoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        // A tap on the photo dismisses the popup unless ButtonUtils reports a fast repeat tap for
        // this view id.
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ButtonUtils.isFastDoubleClick(v.getId())) {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
            }
        });
        // Height is screen height minus the x215 dimension; for example, a 1920-pixel screen with
        // that dimension at 200 pixels gives a 1720-pixel popup.
        int hightNew = mContext.getResources().getDisplayMetrics().heightPixels - mContext.getResources().getDimensionPixelSize(R.dimen.x215);
        popupWindow = new PopupWindow(photoLayout, ViewGroup.LayoutParams.MATCH_PARENT,
                hightNew);
        // 设置popWindow可以获取焦点
        popupWindow.setFocusable(true);
        // Focusable and outside-touchable together let a tap outside or the back key close the
        // popup.
        popupWindow.setOutsideTouchable(true);
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable editable, XMLReader xmlReader) {
        // Runs for both the opening and the closing call and expects the last character so far to
        // carry an ImageSpan, whose source URL it reads.
        if (tag.toLowerCase(Locale.getDefault()).equals("img")) {
            // get the source of the image span at the end of the text

            int len = editable.length();
            ImageSpan[] images = editable.getSpans(len - 1, len, ImageSpan.class);
            String imgURL = images[0].getSource();
            // make the last character clickable to show the image
            editable.setSpan(new ClickableImage(mContext, imgURL), len - 1, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    // This class is used to create the ClickableSpan 创建能点击的Span类
    private class ClickableImage extends ClickableSpan {
        // 参数被调用的图片地址
        private final String url;
        private final Context context;

        ClickableImage(Context context, String url) {
            this.context = context;
            this.url = url;
        }

        @Override
        public void onClick(final View widget) {
            // The popup appears only once ImageLoader delivers the bitmap through update, anchored
            // at the bottom of the tapped view's window.
            ImageLoader.getInstance().loadImage(url, photoView, new ProgressLoadListener() {
                @Override
                public void update(Bitmap bitmap) {

                    popupWindow.showAtLocation(widget, Gravity.BOTTOM,
                            0, 0);
                    photoView.setImageBitmap(bitmap);
                }
            });

        }
    }

}
