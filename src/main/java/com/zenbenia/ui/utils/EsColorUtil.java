/*
 * Maps a colour label from "1" to "7" onto one of seven draw-line colours, either as a resolved
 * colour int or as a resource id. Any other label, including "0", falls back to a stop-loss theme
 * colour.
 */
package com.zenbenia.ui.utils;

import android.content.Context;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsSkinEngine;

public class EsColorUtil {

    /**
     * Resolves the label through the context's resources. The fallback colour comes from the skin
     * engine instead, so only that colour follows the current skin. A null label throws
     * NullPointerException from the string switch.
     */
    public static int translateColor(Context context, String colorLabel){
        switch (colorLabel){
            case "1":
                return context.getResources().getColor(R.color.es_draw_line_color_one_alpha);
            case "2":
                return context.getResources().getColor(R.color.es_draw_line_color_two_alpha);
            case "3":
                return context.getResources().getColor(R.color.es_draw_line_color_three_alpha);
            case "4":
                return context.getResources().getColor(R.color.es_draw_line_color_four_alpha);
            case "5":
                return context.getResources().getColor(R.color.es_draw_line_color_five_alpha);
            case "6":
                return context.getResources().getColor(R.color.es_draw_line_color_six_alpha);
            case "7":
                return context.getResources().getColor(R.color.es_draw_line_color_seven_alpha);
            case "0":
            default:
                // "0" shares the default branch, so unknown labels such as "" or "8" get this
                // colour as well.
                return  EsSkinEngine.getInstance().getColor(R.color.es_theme_color_bg_draw_line_order_stop_loss_color);
        }
    }

    /**
     * Returns only the resource id and leaves resolution to the caller. For example, "3" gives
     * es_draw_line_color_three_alpha and "9" gives the stop-loss id. Unlike the context overload,
     * this fallback id is not routed through the skin engine.
     */
    public static int translateColor(String colorLabel){
        switch (colorLabel){
            case "1":
                return R.color.es_draw_line_color_one_alpha;
            case "2":
                return R.color.es_draw_line_color_two_alpha;
            case "3":
                return R.color.es_draw_line_color_three_alpha;
            case "4":
                return R.color.es_draw_line_color_four_alpha;
            case "5":
                return R.color.es_draw_line_color_five_alpha;
            case "6":
                return R.color.es_draw_line_color_six_alpha;
            case "7":
                return R.color.es_draw_line_color_seven_alpha;
            case "0":
            default:
                return  R.color.es_theme_color_bg_draw_line_order_stop_loss_color;
        }
    }
}
